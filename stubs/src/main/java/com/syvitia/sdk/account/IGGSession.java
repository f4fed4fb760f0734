// Stand-in for the game platform SDK's accounts (see README.md).
package com.syvitia.sdk.account;

import com.syvitia.sdk.IGGSDKConstant.IGGLoginType;
import com.syvitia.sdk.account.bean.IGGThirdPartyAuthorizationProfile;
import com.syvitia.sdk.accountmanagementguideline.valueobject.IGGUserBindingProfile;
import com.syvitia.sdk.error.IGGException;

import java.util.List;

public class IGGSession {
    public static IGGSession currentSession;

    public interface CheckBoundResultListener {
        void onComplete(IGGException error, List<String> result);
    }

    public interface IGGBindThirdPartyAccountListener {
        void onComplete(IGGException error, String boundIggId, IGGUserBindingProfile bindingProfile);
    }

    private final String iggId;
    private final String accesskey;
    private final IGGLoginType loginType;
    private boolean valid = true;
    private final boolean hasBind;

    public IGGSession(String iggId, String accesskey, IGGLoginType loginType, boolean hasBind) {
        this.iggId = iggId;
        this.accesskey = accesskey;
        this.loginType = loginType;
        this.hasBind = hasBind;
    }

    /** Ends the current session; the login delegate hears of it. */
    public static void invalidateCurrentSession() {
        IGGSession session = currentSession;
        if (session == null || !session.valid) {
            return;
        }
        session.valid = false;
        AccountServer.get().endSession();
        IGGLoginDelegate delegate = IGGLogin.sharedInstance().getLoginDelegate();
        if (delegate != null) {
            delegate.onSessionExpired(session);
        }
    }

    public String getIGGId() { return iggId; }
    public String getAccesskey() { return accesskey; }
    public IGGLoginType getLoginType() { return loginType; }
    public boolean isValid() { return valid; }
    public boolean isHasBind() { return hasBind; }

    public void requestBindingProfile(String type, CheckBoundResultListener listener) {
    }

    public void bindToThirdPartyAccount(IGGThirdPartyAuthorizationProfile profile, IGGBindThirdPartyAccountListener listener) {
    }
}
