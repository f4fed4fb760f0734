// Stand-in for the game platform SDK's accounts (see README.md).
package com.syvitia.sdk.accountmanagementguideline.loginscene;

import android.app.Activity;
import android.content.Intent;

import com.syvitia.sdk.IGGSDKConstant.IGGLoginType;
import com.syvitia.sdk.account.AccountServer;
import com.syvitia.sdk.account.iggpassport.bean.IGGPassportLoginBehavior;
import com.syvitia.sdk.error.IGGException;

/**
 * Passport sign-in: asks the user through an activity for result (16641); the result carries the
 * passport name under "passport", no name or no RESULT_OK is a cancel.
 */
public class IGGPassportLoginScene {
    public static final String ACTION_SIGN_IN = "com.syvitia.sdk.action.IGG_PASSPORT_SIGN_IN";
    private static final int REQUEST_CODE = 16641;
    private static IGGPassportLoginScene instance;
    private IGGPassportLoginBehavior behavior;
    private boolean auditing;
    private IGGPassportLoginCheckListener pending;

    public interface IGGPassportLoginCheckListener {
        void onComplete(IGGException error, IGGPassportLoginResult result);
    }

    public static synchronized IGGPassportLoginScene sharedInstance() {
        if (instance == null) {
            instance = new IGGPassportLoginScene();
        }
        return instance;
    }

    public IGGPassportLoginScene setBehavior(IGGPassportLoginBehavior behavior) {
        this.behavior = behavior;
        return this;
    }

    public IGGPassportLoginScene setGameAudting(boolean auditing) {
        this.auditing = auditing;
        return this;
    }

    public void checkCandidate(Activity activity, IGGPassportLoginCheckListener listener) {
        pending = listener;
        Intent intent = new Intent(ACTION_SIGN_IN)
                .putExtra("behavior", String.valueOf(behavior))
                .putExtra("auditing", auditing);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** The signed-in passport: whether an account holds it, and the context to go on with. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IGGPassportLoginCheckListener listener = pending;
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        pending = null;
        String passport = resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra("passport") : null;
        if (passport == null || passport.isEmpty()) {
            listener.onComplete(AccountServer.cancelled(), null);
            return;
        }
        String owner = AccountServer.get().findByBinding(IGGLoginType.getLoginTypeValue(IGGLoginType.IGG_PASSPORT), passport);
        listener.onComplete(IGGException.noneException(), new IGGPassportLoginResult(owner != null, owner, new IGGPassportLoginContext(passport)));
    }
}
