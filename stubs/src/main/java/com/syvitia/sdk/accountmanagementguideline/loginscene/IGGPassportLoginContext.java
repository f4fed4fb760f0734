// Stand-in for the game platform SDK's accounts (see README.md).
package com.syvitia.sdk.accountmanagementguideline.loginscene;

import com.syvitia.sdk.IGGSDKConstant.IGGLoginType;
import com.syvitia.sdk.account.AccountServer;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.error.IGGException;

/** What a passport sign-in goes on with: the signed-in passport name. */
public class IGGPassportLoginContext {
    private static final String PASSPORT = IGGLoginType.getLoginTypeValue(IGGLoginType.IGG_PASSPORT);
    private final String passport;

    public interface IGGPassportCreateAndLoginListener {
        void onComplete(IGGException error, IGGSession session);
    }

    public interface IGGPassportLoginListener {
        void onComplete(IGGException error, IGGSession session);
    }

    public IGGPassportLoginContext(String passport) {
        this.passport = passport;
    }

    /** A new account bound to the passport, unless the passport is bound already. */
    public void createAndLogin(IGGPassportCreateAndLoginListener listener) {
        AccountServer server = AccountServer.get();
        if (server.findByBinding(PASSPORT, passport) != null) {
            listener.onComplete(AccountServer.boundElsewhere(), null);
            return;
        }
        String iggId = server.createAccount(PASSPORT, passport, passport);
        listener.onComplete(IGGException.noneException(), server.login(iggId, IGGLoginType.IGG_PASSPORT));
    }

    public void login(IGGPassportLoginListener listener) {
        AccountServer server = AccountServer.get();
        String owner = server.findByBinding(PASSPORT, passport);
        if (owner == null) {
            listener.onComplete(AccountServer.noAccount(), null);
        } else {
            listener.onComplete(IGGException.noneException(), server.login(owner, IGGLoginType.IGG_PASSPORT));
        }
    }
}
