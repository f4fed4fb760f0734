// Stand-in for Google sign-in (a sign-in service, not rebuilt; see README.md).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String idToken;

    public GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() { return idToken; }
}
