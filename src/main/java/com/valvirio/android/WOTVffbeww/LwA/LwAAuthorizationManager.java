/*
 * Static wrappers around the Amazon identity SDK's AuthorizationManager that start sign-in, fetch
 * a token and sign out. Each method adapts an SDK callback into one of this package's listener
 * interfaces, passing result, error and cancellation objects through unchanged. Only authorize
 * keeps state: it stores the RequestContext it creates in a static field.
 */
package com.valvirio.android.WOTVffbeww.LwA;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.ProfileScope;
import com.amazon.identity.auth.device.api.authorization.Scope;
import com.amazon.identity.auth.device.api.authorization.ScopeFactory;
import com.amazon.identity.auth.device.api.workflow.RequestContext;

public class LwAAuthorizationManager {

	/**
	 * Replaced on every authorize call; holding it in a static field keeps the context, with its
	 * registered listener, reachable after authorize returns.
	 */
	private static RequestContext requestContext;

	public static void authorize(Context context, final LwAAuthorizeListener eventCallback) {
		requestContext = RequestContext.create(context);
		// Registered before the request is sent, so the outcome of this request is routed to
		// eventCallback.
		requestContext.registerListener(new AuthorizeListener() {
			public void onSuccess(AuthorizeResult result) {
				eventCallback.onSuccess(result);
			}
			public void onError(AuthError ae) {
				eventCallback.onError(ae);
			}
			public void onCancel(AuthCancellation ac) {
				eventCallback.onCancel(ac);
			}

		});
		// Asks for the prime:benefit_status scope plus the standard profile scope in a single
		// request.
		final AuthorizeRequest request = new AuthorizeRequest
				.Builder(requestContext)
				.addScopes(ScopeFactory.scopeNamed("prime:benefit_status"),ProfileScope.profile())
				.build();
		AuthorizationManager.authorize(request);
	}

	public static void getToken(Context context, final LwAGetTokenListener eventCallback) {
		// Asks only for the profile scope, not prime:benefit_status; no RequestContext is used
		// here, so the outcome goes straight to the Listener below.
		AuthorizationManager.getToken(context, new Scope[] {
				ProfileScope.profile()
		}, new Listener<AuthorizeResult, AuthError>() {
			@Override
			public void onSuccess(AuthorizeResult result) {
				eventCallback.onSuccess(result);
			}
			@Override
			public void onError(AuthError ae) {
				eventCallback.onError(ae);
			}
		});
	}

	public static void signOut(Context context, final LwASignOutListener eventCallback) {
		AuthorizationManager.signOut(context, new Listener<Void, AuthError>() {
			@Override
			public void onSuccess(Void response) {
				eventCallback.onSuccess(response);
			}
			@Override
			public void onError(AuthError ae) {
				eventCallback.onError(ae);
			}
		});
	}

}
