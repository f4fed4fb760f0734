// Stand-in for the game platform SDK's accounts (see README.md).
package com.syvitia.sdk.accountmanagementguideline.loginscene;

import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.account.bean.IGGThirdPartyAuthorizationProfile;
import com.syvitia.sdk.error.IGGException;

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
    }

    public void createAndLogin(IGGThirdPartyAuthorizationProfile profile, IGGThirdPartyAccountCreateAndLoginListener listener) {
    }

    public void login(IGGThirdPartyAuthorizationProfile profile, IGGThirdPartyAccountLoginListener listener) {
    }
}
