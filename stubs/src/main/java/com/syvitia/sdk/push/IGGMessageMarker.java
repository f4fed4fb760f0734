// Stand-in for the game platform SDK's push messages (see README.md).
package com.syvitia.sdk.push;

import android.content.Intent;

public class IGGMessageMarker {
    public static void onMessageUpdateState(Intent intent) {
    }
}
