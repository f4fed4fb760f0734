// Stand-in for Facebook login and Graph requests (a sign-in service, not rebuilt; see README.md).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
