/*
 * Checks the LwA authorization wrapper on the application context under Robolectric. authorize
 * followed by getToken must report the same success, and signOut must make a later getToken fail.
 * Both listeners write to one shared list, and each test reads the callback order from it. The
 * assertions follow the calls directly, so the calls must report before they return.
 */
package com.valvirio.android.WOTVffbeww.LwA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LwAAuthorizationManagerTest {
    /**
     * The application context, not an activity, is what the wrapper gets.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    // What the listeners heard, in order: "success <token>", "error <message>" or "cancel".
    private final List<String> heard = new ArrayList<>();

    /**
     * Uses the same success format as getTokenListener, so entries from the two can be compared as
     * strings.
     */
    private final LwAAuthorizeListener authorizeListener = new LwAAuthorizeListener() {
        public void onSuccess(AuthorizeResult result) { heard.add("success " + result.getAccessToken()); }
        public void onError(AuthError error) { heard.add("error " + error.getMessage()); }
        public void onCancel(AuthCancellation cause) { heard.add("cancel"); }
    };

    private final LwAGetTokenListener getTokenListener = new LwAGetTokenListener() {
        public void onSuccess(AuthorizeResult result) { heard.add("success " + result.getAccessToken()); }
        public void onError(AuthError error) { heard.add("error " + error.getMessage()); }
    };

    @Test
    public void authorizeGivesATokenThatGetTokenReturns() {
        LwAAuthorizationManager.authorize(context, authorizeListener);
        LwAAuthorizationManager.getToken(context, getTokenListener);

        assertEquals(2, heard.size());
        assertTrue(heard.get(0).startsWith("success "));
        // Equal strings mean getToken returned the very token that authorize gave.
        assertEquals(heard.get(0), heard.get(1));
    }

    @Test
    public void signOutSucceedsAndThenGetTokenErrs() {
        LwAAuthorizationManager.authorize(context, authorizeListener);
        LwAAuthorizationManager.signOut(context, new LwASignOutListener() {
            public void onSuccess(Void response) { heard.add("signed out " + response); }
            public void onError(AuthError error) { heard.add("error " + error.getMessage()); }
        });
        LwAAuthorizationManager.getToken(context, getTokenListener);

        // Index 0, authorize's outcome, is not checked here. Index 1 must be signOut's success,
        // whose null Void prints as null, and index 2 getToken's error.
        assertEquals(Arrays.asList("signed out null", "error scope not granted: profile"), heard.subList(1, 3));
    }
}
