// Stand-in for the game platform SDK's accounts (see README.md).
package com.syvitia.sdk.accountmanagementguideline.loginscene;

import android.app.Activity;
import android.content.Intent;

import com.syvitia.sdk.account.iggpassport.bean.IGGPassportLoginBehavior;
import com.syvitia.sdk.error.IGGException;

public class IGGPassportLoginScene {
    private static IGGPassportLoginScene instance;

    public interface IGGPassportLoginCheckListener {
        void onComplete(IGGException error, IGGPassportLoginResult result);
    }

    public static synchronized IGGPassportLoginScene sharedInstance() {
        if (instance == null) {
            instance = new IGGPassportLoginScene();
        }
        return instance;
    }

    public IGGPassportLoginScene setBehavior(IGGPassportLoginBehavior behavior) { return this; }

    public IGGPassportLoginScene setGameAudting(boolean auditing) { return this; }

    public void checkCandidate(Activity activity, IGGPassportLoginCheckListener listener) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
