// Stand-in for the game platform SDK's accounts (see README.md).
package com.syvitia.sdk.accountmanagementguideline.bindscene;

import com.syvitia.sdk.account.bean.IGGThirdPartyAuthorizationProfile;
import com.syvitia.sdk.error.IGGException;

public class IGGThirdPartyAccountBindingScene {
    public interface IGGThirdPartyAccountBindListener {
        void onComplete(IGGException error, String iggid);
    }

    public void bind(IGGThirdPartyAuthorizationProfile profile, IGGThirdPartyAccountBindListener listener) {
    }
}
