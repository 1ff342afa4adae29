// Stand-in for the Login with Amazon sign-in service: the error that its listeners receive.
package com.amazon.identity.auth.device;

public class AuthError extends Exception {
    public AuthError(String message) {
        super(message);
    }
}
