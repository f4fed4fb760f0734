// Stand-in for the game platform SDK's store rating (see README.md).
package com.syvitia.sdk.apprating;

import com.syvitia.sdk.error.IGGException;

public class IGGAppRating {
    public interface IGGAppRatingListener {
        void onFinish(IGGException error, IGGDistributorAppStore store);
    }

    public void getDefaultDistributorAppStore(IGGAppRatingListener listener) {
    }
}
