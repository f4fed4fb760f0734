// Stand-in for the game platform SDK's app configuration service (see README.md): the server's
// named configurations come from app_configs.json beside this class. A loaded configuration is
// kept in the app's storage and given from there (source CACHE) while the device is offline.
package com.syvitia.sdk.service;

import android.app.Application;

import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.bean.IGGAppConfig;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.util.DeviceUtil;
import com.syvitia.util.LocalStorage;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class IGGAppConfigService {
    /** The SDK is not initialised. */
    public static final String ERROR_NOT_INITIALIZED = "180101";
    /** No network and no kept copy of the configuration. */
    public static final String ERROR_NETWORK = "180102";

    public interface AppConfigListener {
        void onAppConfigLoadFinished(IGGException e, IGGAppConfig appConfig);
    }

    /** Answers the named configuration, or null without an error when the server has none. */
    public void load(String name, IGGSDKConstant.IGGAppConfigContentFormat format, AppConfigListener listener) {
        Application application = IGGSDK.sharedInstance().getApplication();
        if (application == null || !IGGSDK.sharedInstance().isInitialized()) {
            listener.onAppConfigLoadFinished(IGGException.exception(ERROR_NOT_INITIALIZED), null);
            return;
        }
        LocalStorage cache = new LocalStorage(application, "igg_app_config");
        IGGAppConfig.Source source = IGGAppConfig.Source.SERVER;
        JSONObject config;
        if (DeviceUtil.isNetworkConnected(application)) {
            config = serverConfigs().optJSONObject(name);
            if (config != null) {
                cache.writeString(name, config.toString());
            }
        } else {
            String kept = cache.readString(name);
            if (kept == null) {
                listener.onAppConfigLoadFinished(IGGException.exception(ERROR_NETWORK), null);
                return;
            }
            config = parse(kept);
            source = IGGAppConfig.Source.CACHE;
        }
        if (config == null) {
            listener.onAppConfigLoadFinished(IGGException.noneException(), null);
            return;
        }
        // The server sees this device at the local address: it is the device itself here.
        IGGAppConfig appConfig = new IGGAppConfig(config.optInt("id"), config.optJSONObject("content").toString(),
                InetAddress.getLoopbackAddress().getHostAddress(), config.optString("protocolNumber"),
                config.optString("node"), source, System.currentTimeMillis() / 1000, config.optString("updateAt"));
        listener.onAppConfigLoadFinished(IGGException.noneException(), appConfig);
    }

    private static JSONObject serverConfigs() {
        try (InputStream in = IGGAppConfigService.class.getResourceAsStream("app_configs.json")) {
            return parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
