/*
 * Checks that sdkInit picks the game id for its env argument and, each time, starts
 * AppsflyerActivity for a result. That activity finishes with RESULT_OK and sets the AppsFlyer
 * customer user id to JSON holding the chosen game id. runAppsFlyerActivity completes this round
 * trip and is also used by other tests.
 */
package com.jalletia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {
    /** Android's part: runs the AppsFlyer activity that sdkInit started and hands its result back. */
    static String runAppsFlyerActivity(MainActivity main) {
        // Takes the activity started for a result and fails unless it is AppsflyerActivity.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AppsflyerActivity.class.getName(), started.intent.getComponent().getClassName());
        AppsflyerActivity appsFlyer = Robolectric.buildActivity(AppsflyerActivity.class, started.intent).setup().get();
        assertTrue(appsFlyer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(appsFlyer).getResultCode());
        // Hands the result back to MainActivity as Android would once the started activity has
        // finished.
        shadowOf(main).receiveResult(started.intent, shadowOf(appsFlyer).getResultCode(), shadowOf(appsFlyer).getResultIntent());
        return AppsFlyerLib.getInstance().getCustomerUserId();
    }

    @Test
    public void sdkInitPicksTheEnvGameIdAndSetsUpAppsFlyer() throws Exception {
        MainActivity main = Shell.start().get();
        assertEquals("{\"g_id\":\"YOUR_GAME_ID_EN\"}", runAppsFlyerActivity(main));

        // Env "1" selects the ZH id, and an unrecognised env also yields the ZH id here. The ZH id
        // is also what ticket uses afterwards.
        SdkImplement.getInstance().sdkInit("1");
        assertEquals("{\"g_id\":\"YOUR_GAME_ID_ZH\"}", runAppsFlyerActivity(main));
        SdkImplement.getInstance().sdkInit("no such env");
        assertEquals("{\"g_id\":\"YOUR_GAME_ID_ZH\"}", runAppsFlyerActivity(main));

        // Three sdkInit calls, one of them inside Shell.start, each send one
        // IGGSdkCallbackCustomizeEvent message.
        assertEquals(3, Shell.messages("IGGSdkCallbackCustomizeEvent").size());
        SdkImplement.getInstance().ticket();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().contains("game_id=YOUR_GAME_ID_ZH"));
    }
}
