// Stand-in for the game platform SDK's accounts (see README.md).
package com.syvitia.sdk.accountmanagementguideline.bindscene;

import android.app.Activity;
import android.content.Intent;

import com.syvitia.sdk.account.iggpassport.bean.IGGPassportLoginBehavior;
import com.syvitia.sdk.error.IGGException;

public class IGGPassportBindingScene {
    private static IGGPassportBindingScene instance;

    public interface IGGPassportBindingListener {
        void onComplete(IGGException error, String iggId);
    }

    public static synchronized IGGPassportBindingScene sharedInstance() {
        if (instance == null) {
            instance = new IGGPassportBindingScene();
        }
        return instance;
    }

    public IGGPassportBindingScene setBehavior(IGGPassportLoginBehavior behavior) { return this; }

    public void bind(Activity activity, IGGPassportBindingListener listener) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
