// Stand-in for Google sign-in (a sign-in service, not rebuilt; see README.md).
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    private static final int SIGN_IN_CANCELLED = 12501;
    private static final int SIGN_IN_FAILED = 12500;

    /** The client whose sign-in intent was handed out last. */
    static GoogleSignInClient pending;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /**
     * The chosen account is the result's AccountManager.KEY_ACCOUNT_NAME; its id token is issued
     * for the client id the sign-in asked for. No account in the result means cancelled.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        final String account = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        final GoogleSignInClient client = pending;
        return new Task<GoogleSignInAccount>() {
            @Override
            public <X extends Throwable> GoogleSignInAccount getResult(Class<X> exceptionType) throws X {
                if (account == null || client == null) {
                    throw exceptionType.cast(new ApiException(SIGN_IN_CANCELLED));
                }
                String clientId = client.options.getIdTokenClientId();
                try {
                    return new GoogleSignInAccount(clientId == null ? null
                            : GoogleAuthUtil.getToken(client.activity, account, "audience:server:client_id:" + clientId));
                } catch (Exception e) {
                    throw exceptionType.cast(new ApiException(SIGN_IN_FAILED));
                }
            }
        };
    }
}
