// Stand-in for the game platform SDK's accounts (see README.md).
package com.syvitia.sdk.accountmanagementguideline.loginscene;

import com.syvitia.sdk.IGGSDKConstant.IGGLoginType;
import com.syvitia.sdk.account.AccountServer;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.error.IGGException;

/** Guest sign-in: the account holding this device's guest binding (its uuid). */
public class IGGGuestLoginScene {
    private static final String GUEST = IGGLoginType.getLoginTypeValue(IGGLoginType.GUEST);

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
        String owner = AccountServer.get().findByBinding(GUEST, AccountServer.deviceKey());
        listener.onComplete(IGGException.noneException(), owner != null, owner);
    }

    /** A new guest account for this device; the device's former guest account loses the device. */
    public void createAndLogin(IGGGuestCreateAndLoginListener listener) {
        AccountServer server = AccountServer.get();
        server.removeBinding(GUEST, AccountServer.deviceKey());
        String iggId = server.createAccount(GUEST, AccountServer.deviceKey(), null);
        listener.onComplete(IGGException.noneException(), server.login(iggId, IGGLoginType.GUEST));
    }

    public void login(IGGGuestLoginListener listener) {
        AccountServer server = AccountServer.get();
        String owner = server.findByBinding(GUEST, AccountServer.deviceKey());
        if (owner == null) {
            listener.onComplete(AccountServer.noAccount(), null);
        } else {
            listener.onComplete(IGGException.noneException(), server.login(owner, IGGLoginType.GUEST));
        }
    }
}
