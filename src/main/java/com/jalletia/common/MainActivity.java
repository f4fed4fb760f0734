/*
 * Passes the Unity activity's create, result, new-intent, resume and destroy callbacks on to the
 * SdkImplement singleton, so the plug-in follows the activity's lifecycle.
 */
package com.jalletia.common;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The activity Unity shows: forwards its lifecycle to SdkImplement.
 */
public class MainActivity extends UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkImplement.getInstance().onCreate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkImplement.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkImplement.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkImplement.getInstance().onResume();
    }

    @Override
    protected void onDestroy() {
        // Here the plug-in is told first, before UnityPlayerActivity's own teardown; every other
        // callback calls super first.
        SdkImplement.getInstance().onDestroy();
        super.onDestroy();
    }
}
