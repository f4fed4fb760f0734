package com.jalletia.common;

import android.content.Context;

import com.syvitia.sdk.push.IGGFCMMessagingService;
import com.syvitia.sdk.push.IGGPushMessageHandler;
import com.jalletia.libiggplugins.R;

/**
 * Supplies the app name and status icon that the push message handler uses.
 */
public class MyFirebaseMessagingService extends IGGFCMMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    @Override
    protected IGGPushMessageHandler getIGGPushMessageHandler() {
        return new IGGPushMessageHandler(this.getApplicationContext()) {
            @Override
            protected String notificationTitle() {
                Context context = MyFirebaseMessagingService.this.getApplicationContext();
                String title = context.getString(R.string.app_name);

                return title;
            }

            @Override
            protected int notificationIcon() {
                int icon = R.drawable.ic_status;

                return icon;
            }

            // Delegates unchanged to the base handler and returns its result.
            @Override
            protected boolean generateNotification(Context context, String title, String content, String subText, Class<?> activityClass) {
                boolean status = false;
                status = super.generateNotification(context, title, content, subText, activityClass);

                return status;
            }
        };
    }
}
