// Stand-in for the Login with Amazon sign-in service: makes a scope from its name.
package com.amazon.identity.auth.device.api.authorization;

public class ScopeFactory {
    public static Scope scopeNamed(String name) {
        return new Scope(name);
    }
}
