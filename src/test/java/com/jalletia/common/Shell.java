/*
 * Lets tests start a fresh game and read the messages the plug-in sends to Shell, which arrive as
 * printed lines of the form "Shell.<method>: <json>". start clears the plug-in singletons, then
 * points System.out at a new buffer, and only then builds the activity. That way the buffer holds
 * only this game's messages. messages, codes and last parse the whole buffer again on each call.
 */
package com.jalletia.common;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Reads what Unity's stand-in delivers to the GameObject "Shell" (it prints each message).
 */
final class Shell {
    /**
     * Kept so captured lines can still be echoed to the real console.
     */
    private static final PrintStream ORIGINAL = System.out;
    private static ByteArrayOutputStream captured = new ByteArrayOutputStream();

    /**
     * Unity's part: shows the launcher activity, then the game calls sdkInit("2"). The plug-in's
     * singletons start afresh, as in a new game process.
     */
    static ActivityController<MainActivity> start() {
        // Each listed class must hold its singleton in a static field named "instance"; if one
        // lacks it, the test fails with IllegalStateException.
        for (Class<?> singleton : new Class<?>[] {SdkImplement.class, AppsFlyerHelper.class, EventCollectionHelper.class, GooglePlayPayHelper.class}) {
            try {
                Field instance = singleton.getDeclaredField("instance");
                instance.setAccessible(true);
                // The target is null because the field is static.
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // Capturing starts before the activity is built, so messages sent during setup and
        // sdkInit("2") are caught.
        listen();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        SdkImplement.getInstance().sdkInit("2");
        return controller;
    }

    static void listen() {
        captured = new ByteArrayOutputStream();
        // Only println(String) is echoed to the console; autoflush keeps the buffer current for
        // the readers below.
        System.setOut(new PrintStream(captured, true) {
            @Override
            public void println(String line) {
                super.println(line);
                ORIGINAL.println(line);
            }
        });
    }

    /** The messages that reached Shell through the given method, oldest first. */
    static List<JSONObject> messages(String method) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        String prefix = "Shell." + method + ": ";
        // The buffer is split on \n, so each message's JSON must sit on one line to be parsed.
        for (String line : captured.toString().split("\n")) {
            if (line.startsWith(prefix)) {
                list.add(new JSONObject(line.substring(prefix.length())));
            }
        }
        return list;
    }

    static List<Integer> codes() throws JSONException {
        List<Integer> codes = new ArrayList<>();
        for (JSONObject message : messages("SdkCallbackCustomizeEvent")) {
            codes.add(message.getInt("code"));
        }
        return codes;
    }

    /**
     * Scans every message and keeps the last one with the given code; returns null if none carried
     * it.
     */
    static JSONObject last(int code) throws JSONException {
        JSONObject found = null;
        for (JSONObject message : messages("SdkCallbackCustomizeEvent")) {
            if (message.getInt("code") == code) {
                found = message;
            }
        }
        return found;
    }
}
