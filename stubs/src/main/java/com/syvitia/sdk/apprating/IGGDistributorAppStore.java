// Stand-in for the game platform SDK's store rating (see README.md).
package com.syvitia.sdk.apprating;

import android.app.Activity;

public class IGGDistributorAppStore {
    public void openStore(Activity activity) {
    }

    public void openStoreWithConfirmation(Activity activity) {
    }
}
