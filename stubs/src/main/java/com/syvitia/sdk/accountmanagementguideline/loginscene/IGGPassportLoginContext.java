// Stand-in for the game platform SDK's accounts (see README.md).
package com.syvitia.sdk.accountmanagementguideline.loginscene;

import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.error.IGGException;

public class IGGPassportLoginContext {
    public interface IGGPassportCreateAndLoginListener {
        void onComplete(IGGException error, IGGSession session);
    }

    public interface IGGPassportLoginListener {
        void onComplete(IGGException error, IGGSession session);
    }

    public void createAndLogin(IGGPassportCreateAndLoginListener listener) {
    }

    public void login(IGGPassportLoginListener listener) {
    }
}
