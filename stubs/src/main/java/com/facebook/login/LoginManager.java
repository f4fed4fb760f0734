// Stand-in for Facebook login and Graph requests (a sign-in service, not rebuilt; see README.md).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Login through Facebook's login activity, started for result (64206). Its result carries
 * "access_token" and "user_id", or "error"; without RESULT_OK it is a cancel.
 */
public class LoginManager {
    private static final int REQUEST_CODE = 64206;
    private static LoginManager instance;
    private AccessToken currentAccessToken;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Registry) callbackManager).registerCallback(REQUEST_CODE, (resultCode, data) -> finish(resultCode, data, callback));
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent("com.facebook.LOGIN").putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        // Only this manager's field is cleared here, while the library's logOut also clears the
        // app-wide current access token and profile.
        currentAccessToken = null;
    }

    private void finish(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String error = data == null ? null : data.getStringExtra("error");
        String token = data == null ? null : data.getStringExtra("access_token");
        String userId = data == null ? null : data.getStringExtra("user_id");
        if (error != null) {
            callback.onError(new FacebookException(error));
        } else if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
        } else if (token == null || userId == null) {
            callback.onError(new FacebookException("no access token in the login result"));
        } else {
            // The token stays in this private field only, whereas the library also makes it
            // AccessToken's current token for the whole app.
            currentAccessToken = new AccessToken(token, userId);
            callback.onSuccess(new LoginResult(currentAccessToken));
        }
    }
}
