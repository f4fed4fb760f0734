// Stand-in for the game platform SDK's accounts (see README.md).
package com.syvitia.sdk.accountmanagementguideline.bindscene;

import com.syvitia.sdk.account.AccountServer;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.account.bean.IGGThirdPartyAuthorizationProfile;
import com.syvitia.sdk.error.IGGException;

public class IGGThirdPartyAccountBindingScene {
    public interface IGGThirdPartyAccountBindListener {
        void onComplete(IGGException error, String iggid);
    }

    /** Binds to the current account; a key bound elsewhere fails with its owner's IGG id. */
    public void bind(IGGThirdPartyAuthorizationProfile profile, IGGThirdPartyAccountBindListener listener) {
        IGGSession session = IGGSession.currentSession;
        if (session == null) {
            listener.onComplete(AccountServer.noSession(), "");
            return;
        }
        session.bindToThirdPartyAccount(profile, (error, boundIggId, binding) -> listener.onComplete(error, boundIggId));
    }
}
