// Stand-in for the game platform SDK's accounts (see README.md).
package com.syvitia.sdk.account;

import com.syvitia.sdk.IGGSDKConstant.IGGLoginType;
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

    /** Restores the kept session, else logs in to (or creates) the device's guest account. */
    public void start(IGGLoginListener listener) {
        AccountServer server = AccountServer.get();
        IGGSession session = server.restore();
        if (session == null) {
            String guest = IGGLoginType.getLoginTypeValue(IGGLoginType.GUEST);
            String iggId = server.findByBinding(guest, AccountServer.deviceKey());
            if (iggId == null) {
                iggId = server.createAccount(guest, AccountServer.deviceKey(), null);
            }
            session = server.login(iggId, IGGLoginType.GUEST);
        }
        listener.onLoginFinished(IGGException.noneException(), session);
    }

    /** Whether the third-party account is bound, and to which IGG id ("" when to none). */
    public void checkThirdPartyAccountHasBind(IGGThirdPartyAuthorizationProfile profile, IGGCheckAccountBindStateListener listener) {
        String[] identity = AccountServer.identity(profile);
        if (identity == null) {
            listener.onComplete(AccountServer.unreadable(), "", false, true);
            return;
        }
        String owner = AccountServer.get().findByBinding(profile.getPlatform(), identity[0]);
        listener.onComplete(IGGException.noneException(), owner == null ? "" : owner, owner != null, false);
    }
}
