/*
 * Turns a broadcast carrying a "msg" string and an "nid" int into a status-bar notification that
 * reopens the app's launcher activity. onReceive finds that activity through getLaunchActivity,
 * wraps it in a PendingIntent, then builds the notification in one of three API-level branches.
 * The title comes from GetLocalTitle, and the "app_icon" and "ic_status" drawables are looked up
 * by name. Both helpers are protected, so a subclass can supply another title or target activity.
 */
package com.jalletia.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.jalletia.libiggplugins.R;

public class LocalNotificationReceiver extends BroadcastReceiver {

    private static final String TAG = LocalNotificationAlarmHelper.class.getSimpleName();
    private static final String ChannelID = "channel_01";
    private static final String ChannelName = "notice";
    private static final String ChannelDescription = "just show notice";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, "onReceive - Start");
        Bundle bundle = intent.getExtras();

        Class<?> launchActivity = null;

        // A missing or empty "msg" ends the method with nothing posted, so the sender must put the
        // text under that exact key.
        String msg = bundle.getString("msg");
        if (msg != null && !msg.equals("")) {
            try {
                // If the launch activity cannot be found, the exception is only logged, and the
                // received broadcast intent itself gets the flags below and becomes the content
                // intent.
                launchActivity = this.getLaunchActivity(context);
                intent = new Intent(context, launchActivity);
            } catch (ClassNotFoundException e) {
                Log.e(TAG, e.getMessage());
            } catch (NullPointerException e) {
                Log.e(TAG, e.getMessage());
            }

            // With both flags, tapping the notification brings an existing launch activity
            // instance back to the top instead of stacking a new copy over it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);

            NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            Notification notification = null;

            Resources res = context.getApplicationContext().getResources();
            // getIdentifier returns 0 when no drawable of that name is in the app package, so the
            // host app must provide both names as drawables.
            int appIcon = res.getIdentifier("app_icon", "drawable", context.getPackageName());
            int statusIcon = res.getIdentifier("ic_status", "drawable", context.getPackageName());

            // Only O and later get a channel. The M branch hands the channel ID to
            // NotificationCompat, and the JELLY_BEAN branch uses no channel. Below JELLY_BEAN no
            // branch runs, the notification stays null and nothing is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(ChannelID, ChannelName, NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(true);
                channel.setDescription(ChannelDescription);
                channel.setLightColor(Color.GREEN);
                channel.setShowBadge(true);

                manager.createNotificationChannel(channel);

                Notification.Builder builder = new Notification.Builder(context, ChannelID);
                builder.setAutoCancel(true)
                        .setContentIntent(contentIntent)
                        .setContentText(msg)
                        .setLargeIcon(BitmapFactory.decodeResource(res, appIcon))
                        .setSmallIcon(statusIcon)
                        .setContentTitle(this.GetLocalTitle(context))
                        .setStyle(new Notification.BigTextStyle().bigText(msg));

                notification = builder.build();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, ChannelID);
                builder.setContentTitle(this.GetLocalTitle(context))
                        .setContentText(msg)
                        .setSmallIcon(statusIcon)
                        .setContentIntent(contentIntent)
                        .setAutoCancel(true)
                        .setOngoing(false)
                        .setWhen(System.currentTimeMillis());

                notification = builder.build();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Notification.Builder builder = new Notification.Builder(context);
                builder.setAutoCancel(true)
                        .setContentIntent(contentIntent)
                        .setContentTitle(this.GetLocalTitle(context))
                        .setContentText(msg)
                        .setOngoing(false)
                        .setSmallIcon(statusIcon)
                        .setWhen(System.currentTimeMillis());

                notification = builder.build();
            }

            if (notification != null) {
                try {
                    // Notify ID
                    int nid = bundle.getInt("nid");

                    // Bundle.getInt gives 0 when "nid" is absent. Posting with an ID already on
                    // screen replaces that entry, so two broadcasts that both carry nid 5 leave
                    // one notification showing the later text.
                    manager.notify(nid, notification);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        }
    }

    protected String GetLocalTitle(Context context) {
        return context.getApplicationContext().getString(R.string.app_name);
    }

    /**
     * A package without a launcher activity makes getLaunchIntentForPackage return null, and the
     * resulting NullPointerException is what onReceive catches. Class.forName throws
     * ClassNotFoundException when the named class cannot be loaded.
     */
    protected Class getLaunchActivity(Context context) throws ClassNotFoundException, NullPointerException {
        String packageName = context.getApplicationContext().getPackageName();
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        String className = launchIntent.getComponent().getClassName();

        return Class.forName(className);
    }

}
