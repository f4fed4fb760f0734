// Stand-in for the game platform SDK's accounts (see README.md).
package com.syvitia.sdk.accountmanagementguideline.loginscene;

import android.app.Activity;

public class IGGAccountLoginScene {
    private final Activity activity;

    public IGGAccountLoginScene(Activity activity) { this.activity = activity; }

    public IGGGuestLoginScene getGuestLoginScene() { return new IGGGuestLoginScene(); }
    public IGGPassportLoginScene getIGGPassportLoginScene() { return IGGPassportLoginScene.sharedInstance(); }
    public IGGThirdPartyAccountLoginScene getThirdPartyAccountLoginScene() { return new IGGThirdPartyAccountLoginScene(); }
}
