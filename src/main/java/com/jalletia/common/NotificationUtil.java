/*
 * Turns a NotifyObject into a broadcast to LocalNotificationReceiver, carrying its type as "nid"
 * and its content as "msg".
 */
package com.jalletia.common;

import android.content.Context;
import android.content.Intent;

/**
 * Hands an alarm's notification to LocalNotificationReceiver, which posts it.
 */
public class NotificationUtil {
    public static void notifyByAlarmByReceiver(Context context, NotifyObject notifyObject) {
        Intent intent = new Intent(context, LocalNotificationReceiver.class);
        // A null type is sent as id 0.
        intent.putExtra("nid", notifyObject.type == null ? 0 : notifyObject.type);
        intent.putExtra("msg", notifyObject.content);
        context.sendBroadcast(intent);
    }
}
