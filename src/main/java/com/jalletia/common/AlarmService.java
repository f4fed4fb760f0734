package com.jalletia.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.IOException;

/**
 * 闹钟服务
 */
public class AlarmService extends Service {
	
	/**
	 * Binding is not supported; the service is only started, and each start carries its own
	 * payload.
	 */
	@Override
    public IBinder onBind(Intent intent) {
        return null;
    }
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        
        String notifyStr = intent == null ? null : intent.getStringExtra("KEY_NOTIFY");
        
        // A missing or blank KEY_NOTIFY payload, or no intent when the system restarts the
        // service, means there is nothing to show, so the default start result is returned.
        if(notifyStr == null || notifyStr.trim().length() == 0) {
        	return super.onStartCommand(intent, flags, startId);
        }
        
        try {
            // Deserialization or class errors are only logged; the service still returns the
            // default result.
            NotifyObject notifyObject = NotifyObject.from(notifyStr);
            NotificationUtil.notifyByAlarmByReceiver(this, notifyObject);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        
        return super.onStartCommand(intent, flags, startId);
    }
}
