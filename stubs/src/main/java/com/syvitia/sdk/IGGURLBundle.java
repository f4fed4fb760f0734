// Stand-in for the game platform SDK's URL bundle: the service page for this game and player,
// under the base that the setting "igg.service.url" gives.
package com.syvitia.sdk;

import com.syvitia.sdk.account.IGGSession;

public class IGGURLBundle {
    private static IGGURLBundle instance;

    public static synchronized IGGURLBundle sharedInstance() {
        if (instance == null) {
            instance = new IGGURLBundle();
        }
        return instance;
    }

    public String serviceURL() {
        String base = System.getProperty("igg.service.url", "http://localhost/service");
        String iggId = IGGSession.currentSession == null ? "" : IGGSession.currentSession.getIGGId();
        return base + "?game_id=" + IGGSDK.sharedInstance().getGameId() + "&iggid=" + iggId;
    }
}
