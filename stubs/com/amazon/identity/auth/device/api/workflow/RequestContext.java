// Stand-in for the Login with Amazon sign-in service: holds the listener that hears the answer to an authorize request.
package com.amazon.identity.auth.device.api.workflow;

import android.content.Context;

import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;

public class RequestContext {
    private AuthorizeListener authorizeListener;

    /**
     * Ignores the context, unlike the real create.
     */
    public static RequestContext create(Context context) {
        return new RequestContext();
    }

    public void registerListener(AuthorizeListener listener) {
        this.authorizeListener = listener;
    }

    public AuthorizeListener getAuthorizeListener() {
        return authorizeListener;
    }
}
