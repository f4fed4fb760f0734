/*
 * A lazily created singleton that copies text to the system clipboard as plain text labelled
 * "Label". The copy is posted to the UI thread of UnityPlayer.currentActivity, so the call returns
 * before the copy takes place.
 */
package com.jalletia.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.unity3d.player.UnityPlayer;

public class ZGClientUtils {

    private static ZGClientUtils instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ZGClientUtils getInstance() {
        if (instance == null){
            instance = new ZGClientUtils();
        }
        return instance;
    }

    public void copyTextToClipboard(final String text){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ClipboardManager clipboardManager = (ClipboardManager)UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label",text);
                clipboardManager.setPrimaryClip(clipData);
            }
        });
    }
}
