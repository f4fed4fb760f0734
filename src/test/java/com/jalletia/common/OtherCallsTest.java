/*
 * Checks SDK calls whose results leave the game by routes other than Shell messages. AppsFlyer
 * event tracking is read back from log lines under the "AppsFlyer" tag. The customer service page
 * and the store page are read back from the activities the main activity starts. Each test begins
 * with Shell.start, which resets the plug-in singletons and runs sdkInit("2").
 */
package com.jalletia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OtherCallsTest {
    @Test
    public void appsFlyerTrackEventTracksTheUpperCaseNameWithValuesAndUserId() throws Exception {
        MainActivity main = Shell.start().get();
        // Completes the AppsFlyer activity that sdkInit started, with its result handed back to
        // the main activity, before any login or event tracking happens.
        SetupTest.runAppsFlyerActivity(main);
        SdkImplement.getInstance().login();
        // The iggId from the latest code-101 Shell message after login is the value each tracked
        // event is expected to carry as userid.
        String iggId = Shell.last(101).getString("iggId");

        SdkImplement.getInstance().appsFlyerTrackEvent("purchase", "{\"v\":1}");
        SdkImplement.getInstance().appsFlyerTrackEvent("purchase", "");

        // Keeps only log lines that start with the upper-cased event name and a space, so other
        // AppsFlyer log output doesn't change the expected count of two.
        List<String> tracked = ShadowLog.getLogsForTag("AppsFlyer").stream()
                .map(item -> item.msg).filter(msg -> msg.startsWith("PURCHASE ")).collect(Collectors.toList());
        assertEquals(2, tracked.size());
        // The JSON {"v":1} is expected to show up as v=1 next to userid; both are checked with
        // contains, so the test doesn't depend on the order the entries are printed in.
        assertTrue(tracked.get(0).contains("v=1") && tracked.get(0).contains("userid=" + iggId));
        // An empty value string still tracks the event, with userid as its only entry.
        assertEquals("PURCHASE {userid=" + iggId + "}", tracked.get(1));
    }

    @Test
    public void ticketOpensTheServicePageAndRatingTheStorePage() throws Exception {
        MainActivity main = Shell.start().get();
        String store = "market://details?id=" + main.getPackageName();
        // Drops activities started during start-up, so the next lookup returns the one that ticket
        // opens.
        shadowOf(main).clearNextStartedActivities();

        SdkImplement.getInstance().ticket();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().contains("game_id=YOUR_GAME_ID_EN"));

        SdkImplement.getInstance().presentAppRating();
        assertEquals(store, shadowOf(main).getNextStartedActivity().getDataString());

        // With confirmation, nothing starts until the dialog's positive button is pressed; the
        // main looper is idled so the click's posted work runs before the started activity is
        // checked.
        SdkImplement.getInstance().presentAppRatingWithConfirmation();
        assertNull(shadowOf(main).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(store, shadowOf(main).getNextStartedActivity().getDataString());
    }
}
