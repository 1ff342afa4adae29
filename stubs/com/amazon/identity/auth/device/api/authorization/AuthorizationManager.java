// Stand-in for the Login with Amazon sign-in service: keeps the signed-in scopes in memory. authorize grants
// the request's scopes with a fresh access token, getToken answers with that token only for
// granted scopes, and signOut forgets them.
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class AuthorizationManager {
    private static final Set<String> grantedScopes = new HashSet<>();
    private static String accessToken;

    /**
     * Grants every requested scope at once and calls onSuccess from inside this call, never
     * onCancel or onError; the real authorize shows the user a sign-in screen and answers later.
     */
    public static void authorize(AuthorizeRequest request) {
        for (Scope scope : request.scopes) {
            grantedScopes.add(scope.getName());
        }
        accessToken = UUID.randomUUID().toString();
        request.requestContext.getAuthorizeListener().onSuccess(new AuthorizeResult(accessToken));
    }

    public static void getToken(Context context, Scope[] scopes, Listener<AuthorizeResult, AuthError> listener) {
        for (Scope scope : scopes) {
            if (!grantedScopes.contains(scope.getName())) {
                listener.onError(new AuthError("scope not granted: " + scope.getName()));
                return;
            }
        }
        listener.onSuccess(new AuthorizeResult(accessToken));
    }

    public static void signOut(Context context, Listener<Void, AuthError> listener) {
        grantedScopes.clear();
        accessToken = null;
        listener.onSuccess(null);
    }
}
