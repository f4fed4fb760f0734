/*
 * Schedules and cancels daily repeating broadcasts to LocalNotificationReceiver through
 * AlarmManager. An integer nid keys each broadcast: it is the PendingIntent request code and also
 * travels as an extra alongside the message text. setAlarm first fires at the next occurrence of a
 * given hour, and setTimeAfterAlarm fires a number of seconds from now; both then repeat about
 * daily. cancel rebuilds a matching PendingIntent from the same nid and receiver class. Every
 * method reads UnityPlayer.currentActivity, so a Unity activity must be current.
 */
package com.jalletia.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

/**
 * 本地通知闹钟帮助类
 */
public class LocalNotificationAlarmHelper {
    private static LocalNotificationAlarmHelper instance = null;

    public static LocalNotificationAlarmHelper getInstance() {
        if (instance == null) {
            instance = new LocalNotificationAlarmHelper();
        }
        return instance;
    }

    private final static String TAG = LocalNotificationAlarmHelper.class.getSimpleName();

    public void cancel(int nid) {
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // PendingIntent matching ignores extras, so this bare intent with the same nid and
        // receiver matches an alarm set by either scheduling method.
        PendingIntent sp = PendingIntent.getBroadcast(context, nid, new Intent(context, LocalNotificationReceiver.class), 0);
        alarmManager.cancel(sp);
    }

    /**
     * timeHour goes into HOUR_OF_DAY of a lenient Calendar, so an out-of-range value rolls over;
     * for example, 25 becomes 01:00 the next day.
     */
    public void setAlarm(int nid, String content, int timeHour) {
        Log.i(TAG, "SetAlarm - Start" + "nid: " + nid + "content: " + content + "timeHour: " + timeHour);

        Context context = UnityPlayer.currentActivity.getApplicationContext();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent notificationReceiverIntent = new Intent(context, LocalNotificationReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putInt("nid", nid);
        bundle.putString("msg", content);
        notificationReceiverIntent.putExtras(bundle);
        // nid is the request code. An existing PendingIntent for the same nid takes the new extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, nid, notificationReceiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // This is today at timeHour:00:00.00, or tomorrow when that is already past. For example,
        // at 15:00 with timeHour 9 the trigger is 09:00 tomorrow.
        calendar.set(Calendar.HOUR_OF_DAY, timeHour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time exactly equal to now also counts as past and moves to tomorrow.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // An inexact repeat lets the system shift delivery times.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

        Log.i(TAG, "SetAlarm - End");
    }

    /**
     * timeAfter is in seconds; for example, 3600 fires first one hour from now and then roughly
     * every 24 hours. A zero or negative value gives a past trigger time, which AlarmManager
     * delivers right away.
     */
    public void setTimeAfterAlarm(int nid, String content, int timeAfter) {
        Log.i(TAG, "SetAlarm time after - Start" + "nid: " + nid + "content: " + content + "timeAfter: " + timeAfter);

        Context context = UnityPlayer.currentActivity.getApplicationContext();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent notificationReceiverIntent = new Intent(context, LocalNotificationReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putInt("nid", nid);
        bundle.putString("msg", content);
        notificationReceiverIntent.putExtras(bundle);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, nid, notificationReceiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.SECOND,timeAfter);
        // Scheduling with an equal PendingIntent replaces any earlier alarm for this nid,
        // including one set by setAlarm.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

        Log.i(TAG, "SetAlarm time after - End");
    }
}
