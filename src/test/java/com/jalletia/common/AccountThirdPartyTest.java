/*
 * Covers Google and Facebook flows. Google's prompt uses request code 55673 and is answered with
 * an account name; Facebook's uses 64206 and is answered with an access token and a user id. A
 * check call gives 136 for a sign-in with no IGG account yet and 135 for one that has one, and
 * thirdAccountCreatAndLogin or thirdAccountLogin then acts on the last check. Switch and bind
 * calls report their own codes, and bindings fill the slots of the 105 user info.
 */
package com.jalletia.common;

import static com.jalletia.common.AccountLoginTest.sdk;
import static com.jalletia.common.AccountLoginTest.answer;
import static com.jalletia.common.AccountLoginTest.iggId;
import static com.jalletia.common.AccountLoginTest.logs;
import static com.jalletia.common.AccountLoginTest.prompt;
import static com.jalletia.common.AccountLoginTest.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Google and Facebook: login, switch and bind through their prompts (jobs 10 to 14). */
@RunWith(RobolectricTestRunner.class)
public class AccountThirdPartyTest {
    private static void google(String account) {
        answer(55673, Activity.RESULT_OK, result(AccountManager.KEY_ACCOUNT_NAME, account));
    }

    private static void facebook(String token, String userId) {
        answer(64206, Activity.RESULT_OK, result("access_token", token).putExtra("user_id", userId));
    }

    /**
     * Text the user info shows in the Facebook slot in place of an id, read from the SDK's string
     * resources.
     */
    private static String bound() {
        return UnityPlayer.currentActivity.getString(com.syvitia.sdk.R.string.MainScene_LoginInfo_Action_Binded);
    }

    @Test
    public void googleCheckSends136ThenAfterCreating135() throws Exception {
        Shell.start();
        sdk().login();

        // Traced after a guest login: the first check gives 136, creating sends 101 with a new id,
        // the second check gives 135 with that id, and logging in sends 101 as googleplus with
        // hasBind true.
        sdk().googleAccountLogin();
        google("dan@example.com");
        sdk().thirdAccountCreatAndLogin();
        String created = iggId(101);
        sdk().googleAccountLogin();
        google("dan@example.com");
        sdk().thirdAccountLogin();

        assertEquals(List.of(101, 136, 101, 135, 101), Shell.codes());
        assertEquals(created, iggId(135));
        assertEquals(created, iggId(101));
        assertEquals("googleplus", Shell.last(101).getString("last_login_type"));
        assertTrue(Shell.last(101).getBoolean("hasBind"));
    }

    @Test
    public void facebookCheckSends136ThenAfterCreating135() throws Exception {
        Shell.start();

        sdk().facebookAccountLogin();
        facebook("tok-e1", "1001");
        sdk().thirdAccountCreatAndLogin();
        sdk().facebookAccountLogin();
        // The second answer has a new token but the same user id 1001 and still gives 135, so the
        // account follows the user id.
        facebook("tok-e2", "1001");

        assertEquals(List.of(136, 101, 135), Shell.codes());
        assertEquals("facebook", Shell.last(101).getString("last_login_type"));
    }

    @Test
    public void thirdPartyCallsNeedACheckAndAnAccount() throws Exception {
        Shell.start();

        // With no check before them, both calls send nothing; after a check for a sign-in with no
        // IGG account, thirdAccountLogin sends 102.
        sdk().thirdAccountLogin();
        sdk().thirdAccountCreatAndLogin();
        sdk().googleAccountLogin();
        google("ann@example.com");
        sdk().thirdAccountLogin();

        assertEquals(List.of(136, 102), Shell.codes());
    }

    @Test
    public void cancelledSignInsSendNothing() throws Exception {
        Shell.start();

        sdk().googleAccountLogin();
        answer(55673, Activity.RESULT_CANCELED, null);
        sdk().facebookAccountLogin();
        answer(64206, Activity.RESULT_CANCELED, null);
        // Creating after a cancelled check sends nothing, and the cancelled Facebook sign-in logs
        // facebook_account_oauth_Cancel under SdkAccountInfo.
        sdk().thirdAccountCreatAndLogin();

        assertEquals(List.of(), Shell.codes());
        assertTrue(logs("SdkAccountInfo").contains("facebook_account_oauth_Cancel"));

        // A plain login after a cancelled switch is checked as a login.
        sdk().switchGoogleAccountLogin();
        answer(55673, Activity.RESULT_CANCELED, null);
        sdk().facebookAccountLogin();
        facebook("tok-c1", "5001");
        assertEquals(List.of(136), Shell.codes());
    }

    @Test
    public void thirdPartySwitchSends122To125AndSwitchesIn108() throws Exception {
        Shell.start();
        sdk().login();
        String guest = iggId(101);
        sdk().bindFacebookAccount();
        facebook("tok-s1", "2001");

        // Traced: switching to the Facebook user bound to the current guest gives 124 and logging
        // in gives 108; switching to it again gives 125; a new Google account gives 122 and
        // creating switches in 108 as googleplus; switching to the Facebook user from there gives
        // 123 naming the guest.
        sdk().switchfacebookAccountLogin();
        facebook("tok-s2", "2001");
        sdk().thirdAccountLogin();
        sdk().switchfacebookAccountLogin();
        facebook("tok-s3", "2001");
        sdk().switchGoogleAccountLogin();
        google("gil@example.com");
        sdk().thirdAccountCreatAndLogin();
        sdk().switchfacebookAccountLogin();
        facebook("tok-s4", "2001");

        assertEquals(List.of(101, 128, 105, 124, 108, 125, 122, 108, 123), Shell.codes());
        assertEquals(guest, iggId(124));
        assertEquals(guest, iggId(123));
        assertEquals("googleplus", Shell.last(108).getString("last_login_type"));
    }

    @Test
    public void bindThirdPartySends128Then105AndAKeyBoundElsewhere127() throws Exception {
        Shell.start();
        sdk().login();
        String owner = iggId(101);

        sdk().bindGoogleAccount();
        google("fay@example.com");
        sdk().bindGoogleAccount();
        // Binding Google again on the same account opens no prompt and sends nothing.
        assertNull(prompt(55673));
        sdk().bindFacebookAccount();
        // info is the 105 after both bindings: Google's account name in slot 0, the bound text in
        // slot 1, slot 2 empty, bindType 2.
        facebook("tok-b1", "3001");
        JSONObject info = Shell.last(105);
        sdk().guestAccountWithoutBindLogin();
        // From a new guest, both keys are already bound to the first account, so each bind gives
        // 127 naming it.
        sdk().bindFacebookAccount();
        facebook("tok-b2", "3001");
        sdk().bindGoogleAccount();
        google("fay@example.com");

        assertEquals(List.of(101, 128, 105, 128, 105, 101, 127, 127), Shell.codes());
        assertEquals(List.of("fay@example.com", bound(), ""), List.of(info.getJSONArray("bindAccountInfos").getString(0),
                info.getJSONArray("bindAccountInfos").getString(1), info.getJSONArray("bindAccountInfos").getString(2)));
        assertEquals(2, info.getInt("bindType"));
        assertEquals(owner, iggId(127));
    }

    @Test
    public void accountPickerResultBindsGoogleOnItsOwnThread() throws Exception {
        Shell.start();
        sdk().login();
        // The account picker is started directly with request code 55664, not by an sdk() call.
        UnityPlayer.currentActivity.startActivityForResult(
                AccountManager.newChooseAccountIntent(null, null, new String[] {"com.google"}, null, null, null, null), 55664);

        answer(55664, Activity.RESULT_OK, result(AccountManager.KEY_ACCOUNT_NAME, "gus@example.com"));

        // The bind result arrives on another thread, so this polls up to 100 × 50 ms = 5 s for the
        // 105 before asserting.
        for (int i = 0; i < 100 && Shell.last(105) == null; i++) {
            Thread.sleep(50);
        }
        assertEquals(List.of(101, 128, 105), Shell.codes());
        assertEquals("gus@example.com", Shell.last(105).getJSONArray("bindAccountInfos").getString(0));
    }

    @Test
    public void userInfoTellsGuestOfAnotherDeviceAndFillsSlotsByType() throws Exception {
        Shell.start();
        sdk().login();
        sdk().bindIGGPassport();
        answer(16642, Activity.RESULT_OK, result("passport", "pat"));
        sdk().bindFacebookAccount();
        facebook("tok-d1", "4001");
        JSONObject sameDevice = Shell.last(105);
        // Another device: a new device id, signing in with the passport.
        UnityPlayer.currentActivity.getSharedPreferences("igg_sdk_device", 0).edit().clear().commit();
        sdk().iGGPassportLogin();
        answer(16641, Activity.RESULT_OK, result("passport", "pat"));
        sdk().iGGPassportWithBindLogin();

        sdk().loadUserInfo();

        // On the binding device bindState is 1 and passport plus Facebook give bindType 3; from
        // the other device the same account reports bindState 2.
        assertEquals(1, sameDevice.getInt("bindState"));
        assertEquals(3, sameDevice.getInt("bindType"));
        assertEquals("[\"\",\"" + bound() + "\",\"pat\"]", sameDevice.getJSONArray("bindAccountInfos").toString());
        JSONObject otherDevice = Shell.last(105);
        assertEquals(2, otherDevice.getInt("bindState"));
        assertEquals("iggpassport", otherDevice.getString("loginType"));
        assertEquals(iggId(101), otherDevice.getString("iggId"));
    }
}
