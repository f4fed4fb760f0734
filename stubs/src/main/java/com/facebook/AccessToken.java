// Stand-in for Facebook login and Graph requests (a sign-in service, not rebuilt; see README.md).
package com.facebook;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A token; one made with its user (by a login) is known to Facebook's side from then on. */
public class AccessToken {
    private static final Map<String, String> ISSUED = new ConcurrentHashMap<>();

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
        if (token != null && userId != null) {
            ISSUED.put(token, userId);
        }
    }

    /** The user a token was issued to, or null for a token Facebook doesn't know. */
    static String userOf(String token) {
        return token == null ? null : ISSUED.get(token);
    }

    public String getToken() { return token; }
    public String getUserId() { return userId; }
}
