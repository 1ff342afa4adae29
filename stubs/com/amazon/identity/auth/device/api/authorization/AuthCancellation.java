// Stand-in for the Login with Amazon sign-in service: a sign-in that the user cancelled. This stand-in never cancels.
package com.amazon.identity.auth.device.api.authorization;

public class AuthCancellation {
}
