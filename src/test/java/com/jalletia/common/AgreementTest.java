/*
 * Checks the agreement calls: 110 lists unsigned agreements, openPolicyDetail opens a URL,
 * signAgreement succeeds only after a status request, 111 describes one agreement and 133 lists
 * assigned ones.
 */
package com.jalletia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {
    /**
     * Matches whole messages logged under the SdkImplement tag.
     */
    private static boolean toasted(String message) {
        return ShadowLog.getLogsForTag("SdkImplement").stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void agreementsAreListedOpenedSignedAndDescribed() throws Exception {
        MainActivity main = Shell.start().get();
        SdkImplement sdk = SdkImplement.getInstance();

        sdk.requestAgreementSigningStatus();
        JSONArray unsigned = Shell.last(110).getJSONArray("agreements");
        assertEquals(3, unsigned.length());
        // Three agreements are unsigned at first; the second has id 202.
        assertEquals(202, unsigned.getJSONObject(1).getInt("id"));

        sdk.openPolicyDetail(2);
        assertEquals("https://www.example.com/legal/privacy", shadowOf(main).getNextStartedActivity().getDataString());

        // Once signed, asking for the status sends no second 110.
        sdk.signAgreement();
        assertTrue(toasted("Complete"));
        sdk.requestAgreementSigningStatus();
        assertEquals(1, Collections.frequency(Shell.codes(), 110));

        sdk.requestAgreementInfo(2);
        // One 111 was already sent earlier in the test, so this call makes two.
        assertEquals(2, Collections.frequency(Shell.codes(), 111));
        assertEquals("https://www.example.com/legal/privacy-eea", Shell.last(111).getString("url"));

        sdk.requestAssignedAgreements();
        assertEquals(4, Shell.last(133).getJSONArray("agreements").length());
    }

    @Test
    public void signingWithoutAPreparedFileFails() throws Exception {
        Shell.start();
        SdkImplement.getInstance().signAgreement();
        // Without a status request first, signing logs this failure text and all three agreements
        // stay unsigned.
        assertTrue(toasted("fail-180202-"));

        SdkImplement.getInstance().requestAgreementSigningStatus();
        assertEquals(3, Shell.last(110).getJSONArray("agreements").length());
    }
}
