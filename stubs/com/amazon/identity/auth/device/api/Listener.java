// Stand-in for the Login with Amazon sign-in service: a result or an error.
package com.amazon.identity.auth.device.api;

public interface Listener<T, U> {
    void onSuccess(T result);

    void onError(U error);
}
