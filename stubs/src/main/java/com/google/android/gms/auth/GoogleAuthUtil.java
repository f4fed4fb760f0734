// Stand-in for Google sign-in (a sign-in service, not rebuilt; see README.md).
package com.google.android.gms.auth;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tokens for a Google account, shaped as unsigned JWTs: "sub" (the account's id), "email", and
 * "aud" for the scope "audience:server:client_id:CLIENT" (an id token) or else "scope".
 */
public class GoogleAuthUtil {
    private static final String AUDIENCE = "audience:server:client_id:";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String getToken(Context context, String accountName, String scope) throws Exception {
        if (accountName == null || accountName.isEmpty()) {
            throw new Exception("BadUsername");
        }
        JSONObject claims = new JSONObject()
                .put("iss", "accounts.google.com")
                .put("sub", UUID.nameUUIDFromBytes(accountName.toLowerCase().getBytes(StandardCharsets.UTF_8)).toString())
                .put("email", accountName)
                .put("iat", System.currentTimeMillis() / 1000)
                .put("jti", Long.toHexString(RANDOM.nextLong()));
        if (scope.startsWith(AUDIENCE)) {
            claims.put("aud", scope.substring(AUDIENCE.length()));
        } else {
            claims.put("scope", scope);
        }
        return encode(new JSONObject().put("alg", "none")) + "." + encode(claims) + ".";
    }

    /** Nothing is cached here, so there is nothing to drop. */
    public static void invalidateToken(Context context, String token) {
    }

    private static String encode(JSONObject json) throws JSONException {
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
