/*
 * Checks local notifications end to end with Robolectric's shadows: setting one schedules an alarm
 * whose PendingIntent request code is the notification id, firing it posts a notification under
 * that id, and cancelling removes the alarm. Alarms set through AlarmTimerUtil start AlarmService,
 * which posts the NotifyObject carried in its intent even with no Unity activity. Empty text, a
 * blank payload or a missing intent post nothing.
 */
package com.jalletia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jalletia.libiggplugins.R;
import com.unity3d.player.UnityPlayer;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /**
     * Finds the alarm by the request code of its PendingIntent, which is the id the notification
     * was set with; returns null when none matches.
     */
    private ScheduledAlarm alarm(int requestCode) {
        for (ScheduledAlarm alarm : alarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == requestCode) {
                return alarm;
            }
        }
        return null;
    }

    private Notification posted(int id) {
        // Idling the main looper lets a pending broadcast or service post its notification before
        // the id is looked up; the result is null when nothing was posted.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    @Test
    public void localNotificationsAreScheduledPostedWhenDueAndCancelled() throws Exception {
        Shell.start();
        long before = System.currentTimeMillis();
        // Id 3 repeats daily at 9:00; id 7 fires once, 600 s from now.
        SdkImplement.getInstance().setLocalNotification(3, "Harvest is ready", 9);
        SdkImplement.getInstance().setTimeLocalNotification(7, "Energy is full", 600);

        Calendar nine = Calendar.getInstance();
        nine.setTimeInMillis(alarm(3).triggerAtTime);
        assertEquals(9, nine.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, nine.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm(3).interval);
        // 600 s is 600,000 ms, so the trigger lies between the time before the call plus 600,000
        // and now plus 600,000.
        assertTrue(alarm(7).triggerAtTime >= before + 600_000);
        assertTrue(alarm(7).triggerAtTime <= System.currentTimeMillis() + 600_000);

        // Sending the PendingIntent does what the alarm would do when due.
        alarm(7).operation.send();
        Notification notification = posted(7);
        assertEquals("Energy is full", notification.extras.getString(Notification.EXTRA_TEXT));
        // The title is the app name, the small icon ic_status, and tapping opens MainActivity.
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.drawable.ic_status, notification.getSmallIcon().getResId());
        assertNotNull(notification.getLargeIcon());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        SdkImplement.getInstance().cancelLocalNotification(3);
        // Cancelling id 3 leaves only the alarm for 7.
        assertNull(alarm(3));
        assertEquals(1, alarms().size());
    }

    @Test
    public void alarmTimerStartsAlarmServiceThatPostsTheNotifyObject() throws Exception {
        Shell.start();
        NotifyObject notify = new NotifyObject();
        notify.type = 12;
        notify.content = "Your troops are back";
        long due = System.currentTimeMillis() + 60_000;
        // The NotifyObject goes in as a Serializable under KEY_NOTIFY, and the alarm is set for
        // exactly the given time.
        AlarmTimerUtil.setAlarmTimer(app, 12, due, "com.jalletia.common.NOTIFY",
                Collections.<String, Serializable>singletonMap("KEY_NOTIFY", NotifyObject.to(notify)));
        ScheduledAlarm alarm = alarm(12);
        assertEquals(due, alarm.triggerAtTime);

        // The game has closed: the alarm fires in a new process with no Unity activity.
        UnityPlayer.currentActivity = null;
        alarm.operation.send();
        // The fired alarm starts AlarmService rather than broadcasting, and starting the service
        // with that intent posts notification 12.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AlarmService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(AlarmService.class, started).create().startCommand(0, 1);
        assertEquals("Your troops are back", posted(12).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(app.getString(R.string.app_name), posted(12).extras.getString(Notification.EXTRA_TITLE));

        // Cancelling takes the same action and id the alarm was set with.
        AlarmTimerUtil.cancelAlarmTimer(app, "com.jalletia.common.NOTIFY", 12);
        assertNull(alarm(12));
    }

    @Test
    public void emptyBodyOrBlankPayloadPostsNothing() throws Exception {
        Shell.start();
        // An empty body, fired after one second, posts nothing.
        SdkImplement.getInstance().setTimeLocalNotification(4, "", 1);
        alarm(4).operation.send();
        assertNull(posted(4));

        // A blank KEY_NOTIFY payload posts nothing, nor does the null-intent start below, so no
        // notification exists at all.
        Intent blank = new Intent(app, AlarmService.class).putExtra("KEY_NOTIFY", "  ");
        Robolectric.buildService(AlarmService.class, blank).create().startCommand(0, 1);
        // Restarted by the system after its process was killed: there is no intent.
        Robolectric.buildService(AlarmService.class).create().get().onStartCommand(null, 0, 2);
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void anIdSetAgainPostsItsNewTextAfterTheGameClosed() throws Exception {
        Shell.start();
        SdkImplement.getInstance().setLocalNotification(31, "Troops return in 10 minutes", 9);
        // Setting id 31 again replaces the text: the alarm found for 31 posts the two-minute text
        // even with no Unity activity.
        SdkImplement.getInstance().setTimeLocalNotification(31, "Troops return in 2 minutes", 120);

        UnityPlayer.currentActivity = null;
        alarm(31).operation.send();
        assertEquals("Troops return in 2 minutes", posted(31).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(app.getString(R.string.app_name), posted(31).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aDailyHourAlreadyPastFirstFiresTomorrow() throws Exception {
        Shell.start();
        // Example: at 14:35 today's 14:00 has passed, so the first alarm is tomorrow at 14:00,
        // later than now and at the same hour.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        SdkImplement.getInstance().setLocalNotification(81, "Daily reward is waiting", hour);

        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(alarm(81).triggerAtTime);
        assertTrue(first.getTimeInMillis() > System.currentTimeMillis());
        assertEquals(hour, first.get(Calendar.HOUR_OF_DAY));
    }
}
