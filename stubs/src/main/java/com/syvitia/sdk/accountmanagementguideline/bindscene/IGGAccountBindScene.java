// Stand-in for the game platform SDK's accounts (see README.md).
package com.syvitia.sdk.accountmanagementguideline.bindscene;

import android.app.Activity;

public class IGGAccountBindScene {
    private final Activity activity;

    public IGGAccountBindScene(Activity activity) { this.activity = activity; }

    public IGGPassportBindingScene getIGGPassportBindingScene() { return IGGPassportBindingScene.sharedInstance(); }
    public IGGThirdPartyAccountBindingScene getThirdPartyAccountBindingScene() { return new IGGThirdPartyAccountBindingScene(); }
}
