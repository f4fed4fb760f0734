/*
 * Starts AppsFlyer tracking with the same setup as AppsFlyerHelper.init, but with debug logging
 * off, then finishes itself inside onCreate with RESULT_OK. It uses the application of
 * UnityPlayer.currentActivity rather than its own, so a Unity activity must already exist when
 * this one is launched.
 */
package com.jalletia.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.content.pm.ActivityInfo;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

import org.json.JSONObject;

public class AppsflyerActivity extends Activity {

    private static final String TAG = AppsflyerActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added; none is ever set here, since
        // the activity closes at once.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> map) {

            }

            @Override
            public void onInstallConversionFailure(String s) {

            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {

            }

            @Override
            public void onAttributionFailure(String s) {

            }
        };
        AppsFlyerLib.getInstance().setDebugLog(false);
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, UnityPlayer.currentActivity.getApplicationContext());
        // If building the JSON fails, the empty string is passed as the customer user id.
        String userParams = "";
        JSONObject object = new JSONObject();
        try {
            object.put("g_id", SdkConfigure.getInstance().getCurrentGameIdValue());
            userParams = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(TAG, userParams);
        AppsFlyerLib.getInstance().setCustomerUserId(userParams);
        AppsFlyerLib.getInstance().startTracking(UnityPlayer.currentActivity.getApplication());
        // Called at the end of onCreate, so the activity finishes without ever showing content.
        close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



    private void close(){
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A caller that started this activity for a result receives RESULT_OK with this intent as
        // its data.
        setResult(RESULT_OK, intent);
        finish();
    }
}
