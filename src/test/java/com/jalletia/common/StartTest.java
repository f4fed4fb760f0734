package com.jalletia.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void sdkInitSendsInitSuccessToShell() throws Exception {
        Shell.start();

        assertEquals(1, Shell.messages("IGGSdkCallbackCustomizeEvent").size());
        assertEquals(100, Shell.messages("IGGSdkCallbackCustomizeEvent").get(0).getInt("code"));
    }
}
