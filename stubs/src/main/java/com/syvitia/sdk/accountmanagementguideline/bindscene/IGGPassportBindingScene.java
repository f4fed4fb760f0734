// Stand-in for the game platform SDK's accounts (see README.md).
package com.syvitia.sdk.accountmanagementguideline.bindscene;

import android.app.Activity;
import android.content.Intent;

import com.syvitia.sdk.IGGSDKConstant.IGGLoginType;
import com.syvitia.sdk.account.AccountServer;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.account.iggpassport.bean.IGGPassportLoginBehavior;
import com.syvitia.sdk.accountmanagementguideline.loginscene.IGGPassportLoginScene;
import com.syvitia.sdk.error.IGGException;

/**
 * Binds a passport to the current account: asks the user through an activity for result (16642)
 * whose result carries the passport name under "passport"; no name or no RESULT_OK is a cancel.
 */
public class IGGPassportBindingScene {
    private static final int REQUEST_CODE = 16642;
    private static IGGPassportBindingScene instance;
    private IGGPassportLoginBehavior behavior;
    private IGGPassportBindingListener pending;

    public interface IGGPassportBindingListener {
        void onComplete(IGGException error, String iggId);
    }

    public static synchronized IGGPassportBindingScene sharedInstance() {
        if (instance == null) {
            instance = new IGGPassportBindingScene();
        }
        return instance;
    }

    public IGGPassportBindingScene setBehavior(IGGPassportLoginBehavior behavior) {
        this.behavior = behavior;
        return this;
    }

    public void bind(Activity activity, IGGPassportBindingListener listener) {
        if (!AccountServer.get().live(IGGSession.currentSession)) {
            listener.onComplete(AccountServer.noSession(), "");
            return;
        }
        pending = listener;
        Intent intent = new Intent(IGGPassportLoginScene.ACTION_SIGN_IN).putExtra("behavior", String.valueOf(behavior));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** Binds the signed-in passport; one bound already fails with its owner's IGG id. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IGGPassportBindingListener listener = pending;
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        pending = null;
        String passport = resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra("passport") : null;
        IGGSession session = IGGSession.currentSession;
        AccountServer server = AccountServer.get();
        if (passport == null || passport.isEmpty()) {
            listener.onComplete(AccountServer.cancelled(), "");
        } else if (!server.live(session)) {
            listener.onComplete(AccountServer.noSession(), "");
        } else {
            String owner = server.addBinding(session.getIGGId(), IGGLoginType.getLoginTypeValue(IGGLoginType.IGG_PASSPORT), passport, passport);
            if (owner != null) {
                listener.onComplete(AccountServer.boundElsewhere(), owner);
            } else {
                listener.onComplete(IGGException.noneException(), session.getIGGId());
            }
        }
    }
}
