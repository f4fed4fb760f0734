package com.jalletia.common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does Unity's part under Robolectric: starts the launcher activity, then calls the plug-in as the
 * game's C# does. Every message that reaches "Shell" is printed as "Shell.METHOD: JSON".
 * Run with: mvn -B -ntp -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        Robolectric.buildActivity(MainActivity.class).setup();
        SdkImplement sdk = SdkImplement.getInstance();
        sdk.sdkInit("2");
        sdk.loadAppConfig(true);
        sdk.login();
        sdk.loadUserInfo();
    }
}
