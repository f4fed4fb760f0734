// Stand-in for the game platform SDK's entry point: keeps the configuration that the plug-in
// sets and starts the SDK once an application and a game id are set.
package com.syvitia.sdk;

import android.app.Application;

import com.syvitia.util.LocalStorage;

import java.util.UUID;

public class IGGSDK {
    private static IGGSDK instance;

    public interface IGGSDKinitFinishListener {
        void finish();
    }

    /** The device's ids: gaid is null here, as there are no Play services. */
    public static class IGGDeviceIdInfo {
        public String gaid;
        public String uuid;
    }

    private IGGGameDelegate gameDelegate;
    private Application application;
    private String gameId;
    private String secretKey;
    private String enhancedSecretKey;
    private String paymentKey;
    private IGGSDKConstant.IGGFamily family;
    private IGGSDKConstant.IGGIDC regionalCenter;
    private IGGSDKConstant.IGGIDC dataCenter;
    private boolean umsTransportSecurityEnabled;
    private boolean pushMessageCustomHandle;
    private boolean chinaMainland;
    private boolean useExternalStorage;
    private boolean switchHttps;
    private boolean initialized;

    public static synchronized IGGSDK sharedInstance() {
        if (instance == null) {
            instance = new IGGSDK();
        }
        return instance;
    }

    public void setGameDelegate(IGGGameDelegate delegate) { gameDelegate = delegate; }
    public IGGGameDelegate getGameDelegate() { return gameDelegate; }
    public void setUMSTransportSecurityEnabled(boolean enabled) { umsTransportSecurityEnabled = enabled; }
    public void setFamily(IGGSDKConstant.IGGFamily family) { this.family = family; }
    public void setGameId(String gameId) { this.gameId = gameId; }
    public String getGameId() { return gameId; }
    public void setSecretKey(String key) { secretKey = key; }
    public void setEnhancedSecretKey(String key) { enhancedSecretKey = key; }
    public void setPaymentKey(String key) { paymentKey = key; }
    public void setPushMessageCustomHandle(Application application, boolean custom) { pushMessageCustomHandle = custom; }
    public void setRegionalCenter(IGGSDKConstant.IGGIDC idc) { regionalCenter = idc; }
    public void setDataCenter(IGGSDKConstant.IGGIDC idc) { dataCenter = idc; }
    public void setChinaMainland(boolean chinaMainland) { this.chinaMainland = chinaMainland; }
    public void setUseExternalStorage(boolean use) { useExternalStorage = use; }
    public void setSwitchHttps(boolean switchHttps) { this.switchHttps = switchHttps; }
    public void setApplication(Application application) { this.application = application; }
    public Application getApplication() { return application; }
    public boolean isInitialized() { return initialized; }

    /** Finishes at once when application and game id are set; otherwise the SDK stays down. */
    public void initialize(IGGSDKinitFinishListener listener) {
        if (application == null || gameId == null) {
            return;
        }
        initialized = true;
        listener.finish();
    }

    /** The uuid is made on the first call and kept in the app's storage. */
    public IGGDeviceIdInfo getDeviceRegisterId() {
        LocalStorage storage = new LocalStorage(application, "igg_sdk_device");
        String uuid = storage.readString("uuid");
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            storage.writeString("uuid", uuid);
        }
        IGGDeviceIdInfo info = new IGGDeviceIdInfo();
        info.uuid = uuid;
        return info;
    }
}
