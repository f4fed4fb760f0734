/*
 * Checks sendEvent: level 0 queues a record on the game stream, levels 1 and 2 submit at once, and
 * submitted records are read back from the KinesisRecorder log.
 */
package com.jalletia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventTest {
    /** The records the Kinesis recorder has submitted, as JSON. */
    private static List<JSONObject> submitted() throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("KinesisRecorder")) {
            // Takes the text after the first ": " in each log line as one record's JSON.
            list.add(new JSONObject(item.msg.substring(item.msg.indexOf(": ") + 2)));
        }
        return list;
    }

    @Test
    public void sendEventWritesToTheGameStreamAndEscalatedLevelsFlush() throws Exception {
        Shell.start();
        SdkImplement.getInstance().loadAppConfig(true);

        SdkImplement.getInstance().sendEvent("open_shop", "{\"tab\":2}", 0);
        assertTrue(AppConfigTest.gameStreamRecords().contains("\"event\":\"open_shop\""));
        assertTrue(submitted().isEmpty());

        SdkImplement.getInstance().sendEvent("buy", "{\"item\":7}", 1);
        // Level 1 submits the whole queue and empties the file: start_game and open_shop go first,
        // so buy is record 2 of 3.
        assertEquals("", AppConfigTest.gameStreamRecords());
        List<JSONObject> sent = submitted();
        assertEquals(3, sent.size());
        JSONObject buy = sent.get(2);
        assertEquals("buy", buy.getString("event"));
        assertEquals(7, buy.getJSONObject("properties").getInt("item"));
        // Each record also carries game_id, server_id and char_name beside event and properties.
        assertEquals("YOUR_GAME_ID_EN", buy.getString("game_id"));
        assertEquals(1, buy.getInt("server_id"));
        assertEquals("name", buy.getString("char_name"));

        SdkImplement.getInstance().sendEvent("quit", "{}", 2);
        assertEquals("quit", submitted().get(3).getString("event"));
    }

    @Test
    public void eventsBeforeCollectionStartsOrWithBadJsonAreNotRecorded() throws Exception {
        // sdkInit and loadAppConfig are called by hand below, so "early" is sent before event
        // collection has started.
        Shell.listen();
        Robolectric.buildActivity(MainActivity.class).setup();
        SdkImplement.getInstance().sendEvent("early", "{}", 0);
        assertEquals("", AppConfigTest.gameStreamRecords());

        SdkImplement.getInstance().sdkInit("2");
        SdkImplement.getInstance().loadAppConfig(true);
        // Properties that are not valid JSON are not queued, and something is logged under
        // SdkImplement.
        SdkImplement.getInstance().sendEvent("broken", "{not json", 0);
        assertFalse(AppConfigTest.gameStreamRecords().contains("broken"));
        assertFalse(ShadowLog.getLogsForTag("SdkImplement").isEmpty());
    }
}
