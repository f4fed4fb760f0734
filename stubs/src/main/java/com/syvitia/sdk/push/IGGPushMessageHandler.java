// Stand-in for the game platform SDK's push message handler: posts a pushed message as a notification that taps to the launch activity.
package com.syvitia.sdk.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class IGGPushMessageHandler {
    /** The extra naming a pushed message, on the message and on the intent its notification opens. */
    public static final String KEY_MESSAGE_ID = "msgId";
    private static final String CHANNEL_ID = "igg_push";

    protected final Context context;
    private String messageId;

    public IGGPushMessageHandler(Context context) {
        this.context = context;
    }

    protected abstract String notificationTitle();

    protected abstract int notificationIcon();

    void handle(Bundle message) {
        messageId = message.getString(KEY_MESSAGE_ID);
        Class<?> launchActivity = null;
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try {
            launchActivity = launch == null ? null : Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            launchActivity = null;
        }
        generateNotification(context, notificationTitle(), message.getString("body"), message.getString("subText"), launchActivity);
    }

    /** Posts nothing for an empty message or without an activity to open. */
    protected boolean generateNotification(Context context, String title, String content, String subText, Class<?> activityClass) {
        if (content == null || content.isEmpty() || activityClass == null) {
            return false;
        }
        int id = messageId == null ? 0 : messageId.hashCode();
        Intent tap = new Intent(context, activityClass);
        tap.putExtra(KEY_MESSAGE_ID, messageId);
        tap.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, tap,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "push", NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSubText(subText)
                .setSmallIcon(notificationIcon())
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        manager.notify(id, notification);
        return true;
    }
}
