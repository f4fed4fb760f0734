/*
 * Checks what starting the game does: UnityPlayer.currentActivity is the new activity, crash
 * reporting has its app id, and one IGGSdkCallbackCustomizeEvent message with code 100 has been
 * sent. It also checks that a rotation keeps the same activity and SDK calls still reach Shell.
 */
package com.jalletia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.res.Configuration;

import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startSetsUpCrashReportingAndSdkInitSendsInitSuccessToShell() throws Exception {
        MainActivity activity = Shell.start().get();

        assertSame(activity, UnityPlayer.currentActivity);
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppId());
        assertEquals(1, Shell.messages("IGGSdkCallbackCustomizeEvent").size());
        assertEquals(100, Shell.messages("IGGSdkCallbackCustomizeEvent").get(0).getInt("code"));
    }

    @Test
    public void aConfigurationChangeKeepsTheActivityAndCallsStillAnswer() throws Exception {
        ActivityController<MainActivity> controller = Shell.start();
        MainActivity activity = controller.get();
        Configuration rotated = new Configuration(activity.getResources().getConfiguration());
        rotated.orientation = Configuration.ORIENTATION_LANDSCAPE;

        controller.configurationChange(rotated);
        // Called after the configuration change; a code-133 reply with four agreements shows the
        // call still reaches Shell.
        SdkImplement.getInstance().requestAssignedAgreements();

        // The same instance afterwards means the rotation did not recreate the activity.
        assertSame(activity, controller.get());
        assertEquals(4, Shell.last(133).getJSONArray("agreements").length());
    }
}
