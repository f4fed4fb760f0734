// Stand-in for the game platform SDK's accounts (see README.md).
package com.syvitia.sdk.account;

import com.syvitia.sdk.account.bean.IGGThirdPartyAuthorizationProfile;
import com.syvitia.sdk.error.IGGException;

public class IGGLogin {
    private static IGGLogin instance;
    private IGGLoginDelegate loginDelegate;

    public interface IGGCheckAccountBindStateListener {
        void onComplete(IGGException error, String iggid, boolean isBound, boolean isDidError);
    }

    public static synchronized IGGLogin sharedInstance() {
        if (instance == null) {
            instance = new IGGLogin();
        }
        return instance;
    }

    public void setLoginDelegate(IGGLoginDelegate delegate) { loginDelegate = delegate; }
    public IGGLoginDelegate getLoginDelegate() { return loginDelegate; }

    public void start(IGGLoginListener listener) {
    }

    public void checkThirdPartyAccountHasBind(IGGThirdPartyAuthorizationProfile profile, IGGCheckAccountBindStateListener listener) {
    }
}
