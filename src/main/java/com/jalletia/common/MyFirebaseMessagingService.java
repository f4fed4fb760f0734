/*
 * Plugs into the push SDK's FCM messaging service with a message handler that titles notifications
 * with the app name and uses the ic_status drawable as their icon. Building the notification is
 * left to the base handler unchanged.
 */
package com.jalletia.common;

import android.content.Context;

import com.syvitia.sdk.push.IGGFCMMessagingService;
import com.syvitia.sdk.push.IGGPushMessageHandler;
import com.jalletia.libiggplugins.R;

public class MyFirebaseMessagingService extends IGGFCMMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    @Override
    protected IGGPushMessageHandler getIGGPushMessageHandler() {
        // A new handler is built on each call, bound to the application context rather than to the
        // service.
        return new IGGPushMessageHandler(this.getApplicationContext()) {
            @Override
            protected String notificationTitle() {
                Context context = MyFirebaseMessagingService.this.getApplicationContext();
                return context.getString(R.string.app_name);
            }

            @Override
            protected int notificationIcon() {
                return R.drawable.ic_status;
            }

            @Override
            protected boolean generateNotification(Context context, String title, String content, String subText, Class<?> activityClass) {
                return super.generateNotification(context, title, content, subText, activityClass);
            }
        };
    }
}
