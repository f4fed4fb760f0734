// Stand-in for Unity's player (the host engine, not rebuilt here): holds the activity Unity shows
// and delivers a message to a C# GameObject, which here means printing it.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println(gameObject + "." + method + ": " + message);
    }
}
