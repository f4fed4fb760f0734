/*
 * Covers the passport flows. The prompt is answered through AccountLoginTest.answer with a
 * "passport" extra, under request code 16641 for logging in or switching and 16642 for binding. A
 * check call reports whether the passport has an account, and a follow-up call with or without
 * bind acts on that result.
 */
package com.jalletia.common;

import static com.jalletia.common.AccountLoginTest.sdk;
import static com.jalletia.common.AccountLoginTest.answer;
import static com.jalletia.common.AccountLoginTest.iggId;
import static com.jalletia.common.AccountLoginTest.logs;
import static com.jalletia.common.AccountLoginTest.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** IGG passport: login, switch and bind through the passport prompt (jobs 9, 13, 14). */
@RunWith(RobolectricTestRunner.class)
public class AccountPassportTest {
    /**
     * Answers the pending prompt with RESULT_OK and the passport name.
     */
    private static void signIn(int requestCode, String passport) {
        answer(requestCode, Activity.RESULT_OK, result("passport", passport));
    }

    @Test
    public void passportCheckSends114ThenAfterCreating115() throws Exception {
        Shell.start();

        // Traced: with no account yet the check gives 114, creating without bind sends 101, the
        // second check gives 115 with that id, and logging in with bind sends 101 as iggpassport
        // with hasBind true.
        sdk().iGGPassportLogin();
        signIn(16641, "alice");
        sdk().iGGPassportWithoutBindLogin();
        String created = iggId(101);
        sdk().iGGPassportLogin();
        signIn(16641, "alice");
        sdk().iGGPassportWithBindLogin();

        assertEquals(List.of(114, 101, 115, 101), Shell.codes());
        assertEquals(created, iggId(115));
        assertEquals(created, iggId(101));
        assertEquals("iggpassport", Shell.last(101).getString("last_login_type"));
        assertTrue(Shell.last(101).getBoolean("hasBind"));
    }

    @Test
    public void passportSwitchSends118Then108And120ForTheSameAccount() throws Exception {
        Shell.start();
        sdk().login();

        // Traced after a guest login: switching to the new passport gives 118, with bind then
        // gives 109, without bind creates and switches in 108, and switching to the same passport
        // again gives 120 with the 108 account's id.
        sdk().switchIGGPassportLogin();
        signIn(16641, "bob");
        sdk().switchIGGPassportWithBindLogin();
        sdk().switchIGGPassportWithoutBindLogin();
        sdk().switchIGGPassportLogin();
        signIn(16641, "bob");

        assertEquals(List.of(101, 118, 109, 108, 120), Shell.codes());
        assertEquals("iggpassport", Shell.last(108).getString("last_login_type"));
        assertEquals(iggId(108), iggId(120));
    }

    @Test
    public void passportSwitchToAnotherAccountSends119() throws Exception {
        Shell.start();
        sdk().iGGPassportLogin();
        signIn(16641, "cy");
        sdk().iGGPassportWithoutBindLogin();
        String owner = iggId(101);
        // Logging in as a fresh guest leaves the passport's account behind, so switching back to
        // it gives 119 naming that account.
        sdk().guestAccountWithoutBindLogin();

        sdk().switchIGGPassportLogin();
        signIn(16641, "cy");

        assertEquals(owner, iggId(119));
    }

    @Test
    public void bindPassportSends106Then105AndAKeyBoundElsewhere121() throws Exception {
        Shell.start();
        sdk().login();
        String owner = iggId(101);

        sdk().bindIGGPassport();
        signIn(16642, "carol");
        // The second bind runs from a new guest account; carol is already bound to the first, so
        // it gives 121 naming that owner.
        sdk().guestAccountWithoutBindLogin();
        sdk().bindIGGPassport();
        signIn(16642, "carol");

        assertEquals(List.of(101, 106, 105, 101, 121), Shell.codes());
        assertEquals(owner, iggId(105));
        // A passport binding fills slot 2 and gives bindType 3.
        assertEquals("[\"\",\"\",\"carol\"]", Shell.last(105).getJSONArray("bindAccountInfos").toString());
        assertEquals(3, Shell.last(105).getInt("bindType"));
        assertEquals(owner, iggId(121));
    }

    @Test
    public void cancelledPassportLoginOnlyShowsToastAndCancelledBindSends107() throws Exception {
        Shell.start();
        sdk().login();
        String cancel = UnityPlayer.currentActivity.getString(com.syvitia.sdk.R.string.Common_Prompt_Action_Cancel);

        sdk().iGGPassportLogin();
        // A cancelled login prompt sends nothing, and the WithoutBind call after it sends nothing
        // either; a cancelled bind sends 107. Each cancellation logs the cancel text once under
        // SdkImplement.
        answer(16641, Activity.RESULT_CANCELED, null);
        sdk().iGGPassportWithoutBindLogin();
        sdk().bindIGGPassport();
        answer(16642, Activity.RESULT_CANCELED, null);

        assertEquals(List.of(101, 107), Shell.codes());
        assertEquals(2, Collections.frequency(logs("SdkImplement"), cancel));
    }
}
