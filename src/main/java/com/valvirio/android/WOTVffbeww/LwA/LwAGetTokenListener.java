/*
 * Receives the outcome of LwAAuthorizationManager.getToken, relayed unchanged from the SDK; there
 * is no cancel case.
 */
package com.valvirio.android.WOTVffbeww.LwA;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;

public interface LwAGetTokenListener {

	void onSuccess(AuthorizeResult result);

	void onError(AuthError error);

}
