/*
 * Receives the outcome that LwAAuthorizationManager.authorize relays unchanged from the SDK: a
 * result, an error, or a user cancellation.
 */
package com.valvirio.android.WOTVffbeww.LwA;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;

public interface LwAAuthorizeListener {

	void onSuccess(AuthorizeResult result);

	void onError(AuthError error);

	void onCancel(AuthCancellation cause);

}
