// Stand-in for the AppsFlyer attribution SDK (an ad service, not rebuilt; see README.md).
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onInstallConversionDataLoaded(Map<String, String> map);

    void onInstallConversionFailure(String error);

    void onAppOpenAttribution(Map<String, String> map);

    void onAttributionFailure(String error);
}
