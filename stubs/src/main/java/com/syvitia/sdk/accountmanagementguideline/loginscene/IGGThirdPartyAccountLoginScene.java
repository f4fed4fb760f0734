// Stand-in for the game platform SDK's accounts (see README.md).
package com.syvitia.sdk.accountmanagementguideline.loginscene;

import com.syvitia.sdk.IGGSDKConstant.IGGLoginType;
import com.syvitia.sdk.account.AccountServer;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.account.bean.IGGThirdPartyAuthorizationProfile;
import com.syvitia.sdk.error.IGGException;

/** Sign-in with a third-party account: the account its identity is bound to. */
public class IGGThirdPartyAccountLoginScene {
    public interface IGGThirdPartyAccountLoginCheckListener {
        void onComplete(IGGException error, boolean candidateFound, String iggid);
    }

    public interface IGGThirdPartyAccountCreateAndLoginListener {
        void onComplete(IGGException error, IGGSession session);
    }

    public interface IGGThirdPartyAccountLoginListener {
        void onComplete(IGGException error, IGGSession session);
    }

    public void checkCandidate(IGGThirdPartyAuthorizationProfile profile, IGGThirdPartyAccountLoginCheckListener listener) {
        String[] identity = AccountServer.identity(profile);
        if (identity == null) {
            listener.onComplete(AccountServer.unreadable(), false, null);
            return;
        }
        String owner = AccountServer.get().findByBinding(profile.getPlatform(), identity[0]);
        listener.onComplete(IGGException.noneException(), owner != null, owner);
    }

    /** A new account bound to the third-party account, unless that one is bound already. */
    public void createAndLogin(IGGThirdPartyAuthorizationProfile profile, IGGThirdPartyAccountCreateAndLoginListener listener) {
        AccountServer server = AccountServer.get();
        String[] identity = AccountServer.identity(profile);
        if (identity == null) {
            listener.onComplete(AccountServer.unreadable(), null);
        } else if (server.findByBinding(profile.getPlatform(), identity[0]) != null) {
            listener.onComplete(AccountServer.boundElsewhere(), null);
        } else {
            String iggId = server.createAccount(profile.getPlatform(), identity[0], identity[1]);
            listener.onComplete(IGGException.noneException(), server.login(iggId, IGGLoginType.fromValue(profile.getPlatform())));
        }
    }

    public void login(IGGThirdPartyAuthorizationProfile profile, IGGThirdPartyAccountLoginListener listener) {
        AccountServer server = AccountServer.get();
        String[] identity = AccountServer.identity(profile);
        String owner = identity == null ? null : server.findByBinding(profile.getPlatform(), identity[0]);
        if (identity == null) {
            listener.onComplete(AccountServer.unreadable(), null);
        } else if (owner == null) {
            listener.onComplete(AccountServer.noAccount(), null);
        } else {
            listener.onComplete(IGGException.noneException(), server.login(owner, IGGLoginType.fromValue(profile.getPlatform())));
        }
    }
}
