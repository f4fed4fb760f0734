// Stand-in for the game platform SDK's push message marker: a message opened from its notification is marked read in the app's storage.
package com.syvitia.sdk.push;

import android.app.Application;
import android.content.Intent;

import com.syvitia.sdk.IGGSDK;
import com.syvitia.util.LocalStorage;

public class IGGMessageMarker {
    /** Marks the message named by the intent's "msgId" read; an intent without one is not a message's. */
    public static void onMessageUpdateState(Intent intent) {
        Application application = IGGSDK.sharedInstance().getApplication();
        String messageId = intent == null ? null : intent.getStringExtra(IGGPushMessageHandler.KEY_MESSAGE_ID);
        if (application != null && messageId != null) {
            new LocalStorage(application, "igg_push_messages").writeBoolean(messageId, true);
        }
    }
}
