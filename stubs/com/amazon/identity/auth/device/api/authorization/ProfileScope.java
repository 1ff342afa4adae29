// Stand-in for the Login with Amazon sign-in service: the user's profile scope.
package com.amazon.identity.auth.device.api.authorization;

public class ProfileScope {
    public static Scope profile() {
        return new Scope("profile");
    }
}
