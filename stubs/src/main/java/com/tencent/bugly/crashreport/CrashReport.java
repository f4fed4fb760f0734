// Stand-in for Bugly crash reporting (a crash-report service, not rebuilt; see README.md).
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static String appId;

    /** Records the app id; crashes are not reported anywhere here. */
    public static void initCrashReport(Context context, String appId, boolean debug) {
        CrashReport.appId = appId;
        Log.i("CrashReport", "crash reporting set up for " + appId);
    }

    public static String getAppId() { return appId; }
}
