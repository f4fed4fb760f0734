// Stand-in for the game platform SDK's accounts (see README.md).
package com.syvitia.sdk.accountmanagementguideline;

import android.app.Activity;

import com.syvitia.sdk.IGGSDKConstant.IGGLoginType;
import com.syvitia.sdk.account.AccountServer;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.accountmanagementguideline.bindscene.IGGAccountBindScene;
import com.syvitia.sdk.accountmanagementguideline.loginscene.IGGAccountLoginScene;
import com.syvitia.sdk.accountmanagementguideline.valueobject.IGGUserBindingProfile;
import com.syvitia.sdk.accountmanagementguideline.valueobject.IGGUserProfile;
import com.syvitia.sdk.error.IGGException;

import java.util.ArrayList;
import java.util.List;

public class IGGAccountManagementGuideline {
    private static IGGAccountManagementGuideline instance;
    private IGGAccountManagerGuidelineCompatProxy compatProxy;

    public interface IGGAccountManagementGuidelineListener {
        void onComplete(IGGException error, IGGUserProfile profile);
    }

    public static synchronized IGGAccountManagementGuideline sharedInstance() {
        if (instance == null) {
            instance = new IGGAccountManagementGuideline();
        }
        return instance;
    }

    public void setCompatProxy(IGGAccountManagerGuidelineCompatProxy proxy) { compatProxy = proxy; }

    /** Loads the profile of the session the compat proxy names (or the current one). */
    public void loadUser(IGGAccountManagementGuidelineListener listener) {
        IGGUserProfile profile = getUserProfile();
        listener.onComplete(profile == null ? AccountServer.noSession() : IGGException.noneException(), profile);
    }

    /**
     * The session's profile as the server holds it now: IGG id, login type value and the bindings
     * of the login types the game supports; null without a valid session.
     */
    public IGGUserProfile getUserProfile() {
        IGGSession session = compatProxy != null ? compatProxy.getIGGSession() : IGGSession.currentSession;
        AccountServer server = AccountServer.get();
        if (!server.live(session)) {
            return null;
        }
        List<String> supported = compatProxy != null ? compatProxy.getSupportedLoginTypes() : null;
        List<IGGUserBindingProfile> bindings = new ArrayList<>();
        for (IGGUserBindingProfile binding : server.bindings(session.getIGGId())) {
            if (supported == null || supported.contains(binding.getType())) {
                bindings.add(binding);
            }
        }
        return new IGGUserProfile(session.getIGGId(), IGGLoginType.getLoginTypeValue(session.getLoginType()), bindings);
    }

    public IGGAccountLoginScene getAccountLoginScene(Activity activity) {
        return new IGGAccountLoginScene(activity);
    }

    public IGGAccountBindScene getAccountBindScene(Activity activity) {
        return new IGGAccountBindScene(activity);
    }
}
