// Stand-in for Google sign-in (a sign-in service, not rebuilt; see README.md).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public class GoogleSignInClient {
    final Activity activity;
    final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    /** The account chooser; the sign-in it answers is this client's. */
    public Intent getSignInIntent() {
        GoogleSignIn.pending = this;
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .putExtra("client_id", options.getIdTokenClientId());
    }

    /** No account is kept signed in here, so there is nothing to forget. */
    public void signOut() {
    }
}
