// Stand-in for the game platform SDK's push messages (see README.md).
package com.syvitia.sdk.push;

import android.content.Context;

public abstract class IGGPushMessageHandler {
    protected final Context context;

    public IGGPushMessageHandler(Context context) {
        this.context = context;
    }

    protected abstract String notificationTitle();

    protected abstract int notificationIcon();

    protected boolean generateNotification(Context context, String title, String content, String subText, Class<?> activityClass) {
        return false;
    }
}
