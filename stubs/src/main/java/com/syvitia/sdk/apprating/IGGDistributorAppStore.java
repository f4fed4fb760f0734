// Stand-in for the game platform SDK's store rating (see README.md): opens the app's Google Play
// page; the confirmation variant asks the player first.
package com.syvitia.sdk.apprating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

public class IGGDistributorAppStore {
    private final String packageName;

    public IGGDistributorAppStore(String packageName) {
        this.packageName = packageName;
    }

    public void openStore(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    public void openStoreWithConfirmation(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Enjoying the game?")
                .setMessage("Would you rate it in the store?")
                .setPositiveButton("Rate now", (dialog, which) -> openStore(activity))
                .setNegativeButton("Not now", null)
                .show();
    }
}
