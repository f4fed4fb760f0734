/*
 * Checks Firebase push handling. A message intent started on MyFirebaseMessagingService must post
 * a notification under the message id's hashCode, with the app name as its title, the body as its
 * text and the status icon. Tapping that notification opens MainActivity. A message counts as read
 * once its tap intent reaches the game. This is read back as a boolean under the message id in the
 * "igg_push_messages" preferences.
 */
package com.jalletia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.jalletia.libiggplugins.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Firebase starts the service with the pushed message; returns the intent its notification opens. */
    private Intent push(String messageId, String body) {
        // The message id and body travel as the "msgId" and "body" extras of the service's start
        // intent.
        Intent message = new Intent(app, MyFirebaseMessagingService.class)
                .putExtra("msgId", messageId).putExtra("body", body);
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under messageId.hashCode(), so the service must post it
        // with that id for the lookup to find it.
        Notification notification = shadowOf(manager).getNotification(messageId.hashCode());
        assertEquals(body, notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.drawable.ic_status, notification.getSmallIcon().getResId());
        // The intent saved inside the content PendingIntent is what a tap on the notification
        // would deliver.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private boolean read(String messageId) {
        // Defaults to false, so an id that was never marked reads as unread.
        return app.getSharedPreferences("igg_push_messages", Context.MODE_PRIVATE).getBoolean(messageId, false);
    }

    @Test
    public void pushedMessageIsPostedAndMarkedReadWhenItsTapReachesTheGame() {
        ActivityController<MainActivity> game = Shell.start();
        Intent tap = push("m-501", "The siege starts in 10 minutes");
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertFalse(read("m-501"));

        // Delivering the tap as a new intent to the running activity is what marks the message
        // read.
        game.newIntent(tap);
        assertTrue(read("m-501"));
    }

    @Test
    public void launchFromATapMarksTheMessageOnResumeButNotOnTheResumeAfterAppsFlyer() {
        ActivityController<MainActivity> game = Shell.start();
        // The push's tap intent becomes the launch intent. The first resume, the return from the
        // AppsFlyer activity, must not mark it; the second resume must.
        game.get().setIntent(push("m-502", "Daily reward waiting"));

        game.pause().resume(); // AppsflyerActivity (started by sdkInit) returns
        assertFalse(read("m-502"));
        game.pause().resume();
        assertTrue(read("m-502"));
    }
}
