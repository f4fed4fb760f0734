// Stand-in for the game platform SDK's push service: a pushed message arrives as the extras of the intent that starts it.
package com.syvitia.sdk.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class IGGFCMMessagingService extends Service {
    protected abstract IGGPushMessageHandler getIGGPushMessageHandler();

    /** Hands the pushed message (extras "msgId", "body", "subText") to the app's handler. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            getIGGPushMessageHandler().handle(intent.getExtras());
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
