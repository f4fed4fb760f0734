// Stand-in for the game platform SDK's push messages (see README.md).
package com.syvitia.sdk.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class IGGFCMMessagingService extends Service {
    protected abstract IGGPushMessageHandler getIGGPushMessageHandler();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
