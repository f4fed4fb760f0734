// Stand-in for the game platform SDK's accounts (see README.md).
package com.syvitia.sdk.accountmanagementguideline;

import android.app.Activity;

import com.syvitia.sdk.accountmanagementguideline.bindscene.IGGAccountBindScene;
import com.syvitia.sdk.accountmanagementguideline.loginscene.IGGAccountLoginScene;
import com.syvitia.sdk.accountmanagementguideline.valueobject.IGGUserProfile;
import com.syvitia.sdk.error.IGGException;

public class IGGAccountManagementGuideline {
    private static IGGAccountManagementGuideline instance;
    private IGGAccountManagerGuidelineCompatProxy compatProxy;
    private IGGUserProfile userProfile;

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

    public void loadUser(IGGAccountManagementGuidelineListener listener) {
    }

    public IGGUserProfile getUserProfile() { return userProfile; }

    public IGGAccountLoginScene getAccountLoginScene(Activity activity) {
        return new IGGAccountLoginScene(activity);
    }

    public IGGAccountBindScene getAccountBindScene(Activity activity) {
        return new IGGAccountBindScene(activity);
    }
}
