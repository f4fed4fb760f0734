// Stand-in for Google sign-in (a sign-in service, not rebuilt; see README.md).
package com.google.android.gms.auth;

import android.content.Context;

public class GoogleAuthUtil {
    public static String getToken(Context context, String accountName, String scope) throws Exception {
        return null;
    }

    public static void invalidateToken(Context context, String token) {
    }
}
