/*
 * Receives the outcome of LwAAuthorizationManager.signOut; success carries only a Void value.
 */
package com.valvirio.android.WOTVffbeww.LwA;

import com.amazon.identity.auth.device.AuthError;

public interface LwASignOutListener {

	void onSuccess(Void response);

	void onError(AuthError error);

}
