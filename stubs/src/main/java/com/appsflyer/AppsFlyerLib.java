// Stand-in for the AppsFlyer attribution SDK (an ad service, not rebuilt; see README.md).
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static AppsFlyerLib instance;

    private String devKey;
    private String customerUserId;
    private boolean started;

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public void setDebugLog(boolean debug) {
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        return this;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public String getCustomerUserId() { return customerUserId; }

    public void startTracking(Application application) {
        started = devKey != null;
    }

    /** Logs the event under the tag "AppsFlyer" once tracking has started. */
    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        if (started) {
            Log.i("AppsFlyer", eventName + " " + eventValues);
        }
    }
}
