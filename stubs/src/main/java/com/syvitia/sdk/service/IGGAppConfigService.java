// Stand-in for the game platform SDK's app configuration service (see README.md).
package com.syvitia.sdk.service;

import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.bean.IGGAppConfig;
import com.syvitia.sdk.error.IGGException;

public class IGGAppConfigService {
    public interface AppConfigListener {
        void onAppConfigLoadFinished(IGGException e, IGGAppConfig appConfig);
    }

    public void load(String name, IGGSDKConstant.IGGAppConfigContentFormat format, AppConfigListener listener) {
    }
}
