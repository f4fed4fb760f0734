// Stand-in for the game platform SDK's push messages (see README.md).
package com.syvitia.sdk.push;

public class IGGFCMPushNotification {
    private static IGGFCMPushNotification instance;
    private String iggId;

    public static synchronized IGGFCMPushNotification sharedInstance() {
        if (instance == null) {
            instance = new IGGFCMPushNotification();
        }
        return instance;
    }

    /** Registers the IGG id for push. */
    public void initialize(String iggId) {
        this.iggId = iggId;
    }

    public String getIGGId() { return iggId; }
}
