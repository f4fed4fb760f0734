/*
 * Checks loadAppConfig. Online it sends 104 on IGGSdkCallbackCustomizeEvent with the server config
 * both as fields and as rawString, and starts event collection, which queues start_game on the
 * game stream. Offline with nothing kept it sends 134; once an online load has kept a config, an
 * offline load sends 104 from CACHE.
 */
package com.jalletia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    /** What waits on the game stream (the Kinesis recorder's file in this app's cache dir). */
    static String gameStreamRecords() throws Exception {
        // Returns an empty string when nothing has been queued, so callers can test with contains
        // or compare with "".
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "EventCollection/game/records");
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    @Test
    public void loadAppConfigSendsServerConfigInBothFormsAndStartsEvents() throws Exception {
        Shell.start();
        SdkImplement.getInstance().loadAppConfig(true);

        List<JSONObject> messages = Shell.messages("IGGSdkCallbackCustomizeEvent");
        JSONObject config = messages.get(messages.size() - 1);
        assertEquals(104, config.getInt("code"));
        assertEquals(3021, config.getInt("id"));
        assertEquals("sg-1", config.getString("node"));
        assertEquals("SERVER", config.getString("sourceName"));
        // rawString holds the whole config as a JSON string, parsed here to reach
        // min_client_version.
        assertEquals("1.4.0", new JSONObject(config.getString("rawString")).getString("min_client_version"));
        assertTrue(gameStreamRecords().contains("\"event\":\"start_game\""));

        // A load with false also sends 104 with the same id.
        SdkImplement.getInstance().loadAppConfig(false);
        assertEquals(3021, Shell.last(104).getInt("id"));
    }

    @Test
    public void offlineLoadFailsWith134UntilAConfigIsKept() throws Exception {
        Shell.start();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);

        SdkImplement.getInstance().loadAppConfig(true);
        SdkImplement.getInstance().loadAppConfig(false);
        // Both offline calls send 134, and no start_game is queued.
        assertEquals(134, Shell.messages("IGGSdkCallbackCustomizeEvent").get(1).getInt("code"));
        assertEquals(134, Shell.last(134).getInt("code"));
        assertFalse(gameStreamRecords().contains("start_game"));

        shadowOf(manager).setActiveNetworkInfo(online);
        // This online load keeps the config, so the offline load that follows sends 104 marked
        // CACHE instead of 134.
        SdkImplement.getInstance().loadAppConfig(false);
        shadowOf(manager).setActiveNetworkInfo(null);
        SdkImplement.getInstance().loadAppConfig(false);
        assertEquals("CACHE", Shell.last(104).getString("sourceName"));
    }
}
