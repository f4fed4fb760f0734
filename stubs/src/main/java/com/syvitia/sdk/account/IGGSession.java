// Stand-in for the game platform SDK's accounts (see README.md).
package com.syvitia.sdk.account;

import com.syvitia.sdk.IGGSDKConstant.IGGLoginType;
import com.syvitia.sdk.account.bean.IGGThirdPartyAuthorizationProfile;
import com.syvitia.sdk.accountmanagementguideline.valueobject.IGGUserBindingProfile;
import com.syvitia.sdk.error.IGGException;

import java.util.ArrayList;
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

    /** The keys of this account's bindings of the given type. */
    public void requestBindingProfile(String type, CheckBoundResultListener listener) {
        AccountServer server = AccountServer.get();
        if (!server.live(this)) {
            listener.onComplete(AccountServer.noSession(), null);
            return;
        }
        List<String> keys = new ArrayList<>();
        for (IGGUserBindingProfile binding : server.bindings(iggId)) {
            if (binding.getType().equals(type)) {
                keys.add(binding.getKey());
            }
        }
        listener.onComplete(IGGException.noneException(), keys);
    }

    /** Binds the third-party account to this one; a key bound elsewhere fails with its owner's id. */
    public void bindToThirdPartyAccount(IGGThirdPartyAuthorizationProfile profile, IGGBindThirdPartyAccountListener listener) {
        AccountServer server = AccountServer.get();
        String[] identity = AccountServer.identity(profile);
        if (!server.live(this)) {
            listener.onComplete(AccountServer.noSession(), "", null);
        } else if (identity == null) {
            listener.onComplete(AccountServer.unreadable(), "", null);
        } else {
            String owner = server.addBinding(iggId, profile.getPlatform(), identity[0], identity[1]);
            if (owner != null) {
                listener.onComplete(AccountServer.boundElsewhere(), owner, null);
            } else {
                listener.onComplete(IGGException.noneException(), iggId, new IGGUserBindingProfile(profile.getPlatform(), identity[0], identity[1]));
            }
        }
    }
}
