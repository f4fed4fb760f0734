// Stand-in for the game platform SDK's store rating (see README.md): the store the game is
// distributed through is Google Play, on this app's page.
package com.syvitia.sdk.apprating;

import android.app.Application;

import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.error.IGGException;

public class IGGAppRating {
    /** The SDK has no application yet. */
    public static final String ERROR_NOT_INITIALIZED = "180301";

    public interface IGGAppRatingListener {
        void onFinish(IGGException error, IGGDistributorAppStore store);
    }

    public void getDefaultDistributorAppStore(IGGAppRatingListener listener) {
        Application application = IGGSDK.sharedInstance().getApplication();
        if (application == null) {
            listener.onFinish(IGGException.exception(ERROR_NOT_INITIALIZED), null);
            return;
        }
        listener.onFinish(IGGException.noneException(), new IGGDistributorAppStore(application.getPackageName()));
    }
}
