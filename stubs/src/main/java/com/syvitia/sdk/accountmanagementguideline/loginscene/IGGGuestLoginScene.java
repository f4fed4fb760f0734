// Stand-in for the game platform SDK's accounts (see README.md).
package com.syvitia.sdk.accountmanagementguideline.loginscene;

import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.error.IGGException;

public class IGGGuestLoginScene {
    public interface IGGGuestLoginCheckingListener {
        void onComplete(IGGException error, boolean candidateFound, String iggId);
    }

    public interface IGGGuestCreateAndLoginListener {
        void onComplete(IGGException error, IGGSession session);
    }

    public interface IGGGuestLoginListener {
        void onComplete(IGGException error, IGGSession session);
    }

    public void checkCandidate(IGGGuestLoginCheckingListener listener) {
    }

    public void createAndLogin(IGGGuestCreateAndLoginListener listener) {
    }

    public void login(IGGGuestLoginListener listener) {
    }
}
