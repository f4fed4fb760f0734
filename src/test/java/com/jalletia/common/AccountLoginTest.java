/*
 * Drives the SdkImplement singleton the way the game does and checks the numbered messages Shell
 * records, each a JSON object holding a code such as 101. The static helpers are shared with the
 * passport and third-party tests. prompt and answer stand in for the user: they find an activity
 * the plug-in started for result and hand a result back to the Unity activity, which passes it on
 * through MainActivity. Each test first calls Shell.start, which brings up the launcher activity
 * before any sdk() call.
 */
package com.jalletia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.unity3d.player.UnityPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

/** Logging in: auto-login, session expiry, user info and guest accounts (jobs 5 to 8). */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    static SdkImplement sdk() {
        return SdkImplement.getInstance();
    }

    /** The next prompt the plug-in started for result with this request code, or null. */
    static IntentForResult prompt(int requestCode) {
        // Each getNextStartedActivityForResult call takes an entry off the queue, so intents
        // skipped on the way to a match are gone; asking again for the same code then returns
        // null, as the Google bind test relies on.
        ShadowActivity shadow = shadowOf(UnityPlayer.currentActivity);
        IntentForResult started;
        do {
            started = shadow.getNextStartedActivityForResult();
        } while (started != null && started.requestCode != requestCode);
        return started;
    }

    /** The user answers the prompt; the launcher activity gets the result. */
    static void answer(int requestCode, int resultCode, Intent data) {
        IntentForResult started = prompt(requestCode);
        assertNotNull("no prompt " + requestCode, started);
        // receiveResult calls the activity's onActivityResult, which is how the answer reaches
        // SdkImplement.
        shadowOf(UnityPlayer.currentActivity).receiveResult(started.intent, resultCode, data);
    }

    static Intent result(String key, String value) {
        return new Intent().putExtra(key, value);
    }

    static String iggId(int code) throws Exception {
        return Shell.last(code).getString("iggId");
    }

    /**
     * Only message text is kept, in logging order, so tests compare exact lines or count repeats.
     */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void loginSendsNewGuestAccountAfterReportsAndRestoresItOnNextStart() throws Exception {
        Shell.start();
        // Android runs the AppsFlyer activity that sdkInit started.
        Robolectric.buildActivity(AppsflyerActivity.class, prompt(55680).intent).setup();

        sdk().login();

        JSONObject login = Shell.last(101);
        String iggId = login.getString("iggId");
        // A fresh guest account gets a nine-digit id, and the launch reports it to AppsFlyer as
        // both SIGN_UP and IGG_LAUNCH.
        assertTrue(iggId.matches("\\d{9}"));
        assertFalse(login.getString("accesskey").isEmpty());
        assertEquals("guest", login.getString("last_login_type"));
        assertFalse(login.getBoolean("hasBind"));
        assertTrue(logs("AppsFlyer").contains("SIGN_UP {userid=" + iggId + "}"));
        assertTrue(logs("AppsFlyer").contains("IGG_LAUNCH {userid=" + iggId + "}"));

        // The next start is seven days after the last launch: the same weekday, another date.
        SharedPreferences launches = UnityPlayer.currentActivity.getSharedPreferences("ad_event_file", 0);
        // 7 × 86,400,000 ms is 604,800,000 ms back; commit writes it synchronously so the second
        // Shell.start sees it.
        launches.edit().putString("APPSFLYER_LAUNCH_TIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - 7 * 86_400_000L))).commit();
        // Starting again restores the stored guest, so login reports the same id, and the
        // backdated launch time lets IGG_LAUNCH be logged a second time.
        Shell.start();
        sdk().login();
        assertEquals(iggId, iggId(101));
        assertEquals(2, Collections.frequency(logs("AppsFlyer"), "IGG_LAUNCH {userid=" + iggId + "}"));
    }

    @Test
    public void loginWhileOfflineSendsNothing() throws Exception {
        Shell.start();
        ConnectivityManager manager = (ConnectivityManager) UnityPlayer.currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, login sends no message at all and only logs "network
        // disconnected".
        shadowOf(manager).setActiveNetworkInfo(null);

        sdk().login();

        assertEquals(List.of(), Shell.codes());
        assertTrue(logs("SdkImplement").contains("network disconnected"));
    }

    @Test
    public void loginSessionInvalidateSends103() throws Exception {
        Shell.start();
        sdk().login();

        // After a guest login, the session-expiry call reports 103 carrying the guest login type.
        sdk().loginSessionInvalidate();

        assertEquals("guest", Shell.last(103).getString("last_login_type"));
    }

    @Test
    public void loadUserInfoSends105TwiceForTheSameAccount() throws Exception {
        Shell.start();
        sdk().login();

        sdk().loadUserInfo();
        sdk().loadUserInfo();

        List<JSONObject> infos = new ArrayList<>();
        for (JSONObject message : Shell.messages("SdkCallbackCustomizeEvent")) {
            if (message.getInt("code") == 105) {
                // The random id is swapped for whether it matches the account from 101, so both
                // 105 messages can be compared with one fixed string.
                infos.add(message.put("iggId", message.getString("iggId").equals(iggId(101))));
            }
        }
        assertEquals(2, infos.size());
        // An unbound guest gets bindState 1, bindType 0 and three empty slots.
        String expected = "{\"code\":105,\"iggId\":true,\"loginType\":\"guest\",\"bindState\":1,\"bindType\":0,\"bindAccountInfos\":[\"\",\"\",\"\"]}";
        assertEquals(expected, infos.get(0).toString());
        assertEquals(expected, infos.get(1).toString());
    }

    @Test
    public void guestCheckSends112ThenAfterCreating113WithThatAccount() throws Exception {
        Shell.start();

        // Traced: the first check gives 112, creating without bind logs in with 101, the second
        // check gives 113 for that guest, and logging in with bind sends 101 for the same id.
        sdk().guestAccountLogin();
        sdk().guestAccountWithoutBindLogin();
        sdk().guestAccountLogin();
        sdk().guestAccountWithBindLogin();

        assertEquals(List.of(112, 101, 113, 101), Shell.codes());
        // Message 1 on this stream is the 101 sent when the guest was created.
        String created = Shell.messages("SdkCallbackCustomizeEvent").get(1).getString("iggId");
        assertEquals(created, iggId(113));
        assertEquals(created, iggId(101));
    }

    @Test
    public void guestSwitchSends116Or117AndMakesNewAccountsIn108() throws Exception {
        Shell.start();

        // Traced: switch gives 116, with bind 109, without bind 108 with a new account; the next
        // switch gives 117 with that account, without bind makes another in 108, and the last 117
        // carries the newer id.
        sdk().switchGuestAccountLogin();
        sdk().switchGuestAccountWithBindLogin();
        sdk().switchGuestAccountWithoutBindLogin();
        String first = iggId(108);
        sdk().switchGuestAccountLogin();
        sdk().switchGuestAccountWithoutBindLogin();
        sdk().switchGuestAccountLogin();

        assertEquals(List.of(116, 109, 108, 117, 108, 117), Shell.codes());
        // Message 3 is the first 117, which still carries the first account.
        assertEquals(first, Shell.messages("SdkCallbackCustomizeEvent").get(3).getString("iggId"));
        assertNotEquals(first, iggId(108));
        assertEquals(iggId(108), iggId(117));
        assertEquals("guest", Shell.last(108).getString("last_login_type"));
    }
}
