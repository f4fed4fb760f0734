// Stand-in for Facebook login and Graph requests (a sign-in service, not rebuilt; see README.md).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
