/*
 * Loads the "server_config" app configuration through the SDK and reports the result to
 * SdkCallback as JSON with a success or failure code. isPlugins picks the callback form: true adds
 * the code as a second argument, and false sends the JSON alone. A successful load then starts
 * event collection and pushes a start_game event.
 */
package com.jalletia.common;

import android.util.Log;

import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.bean.IGGAppConfig;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.eventcollection.bean.IGGEventEscalation;
import com.syvitia.sdk.service.IGGAppConfigService;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkAppConfigHelper {
    private static SdkAppConfigHelper instance = null;
    private static final String TAG = SdkAppConfigHelper.class.getSimpleName();

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static SdkAppConfigHelper getInstance() {
        if (instance == null)
            instance = new SdkAppConfigHelper();
        return instance;
    }

	/**
	 * Each call starts a new load. A null config without an error counts as a failure, as does an
	 * exception thrown while this method runs.
	 */
	public void loadAppConfig(final boolean isPlugins) {
		try
      	{
			// Start loading the server configuration.
			IGGAppConfigService appConfigService = new IGGAppConfigService();
			appConfigService.load("server_config", IGGSDKConstant.IGGAppConfigContentFormat.DEFAULT, new IGGAppConfigService.AppConfigListener() {
				@Override
				public void onAppConfigLoadFinished(IGGException e, IGGAppConfig appConfig) {
					// Check failure exception error.
					if(e.isNone()) {
						if(appConfig != null){
							loadAppconfigSuccess(appConfig, isPlugins);
						}else{
							Log.i(TAG, "Game configuration is null");
							loadAppconfigFailed(isPlugins);
	
						}
					}else{
						String message = "Game configuration error , Please retry the configuration";
						Log.i(TAG, message);
	
						loadAppconfigFailed(isPlugins);					
					}
				}
			});
		}
		catch (Exception e)
		{
			Log.e(TAG, e.toString());
	
			loadAppconfigFailed(isPlugins);
		}

	}

	/**
	 * If one put throws, the remaining fields are skipped but the partial object is still sent.
	 * The server timestamp goes out as a string, and the other values go out as the config returns
	 * them.
	 */
	private void loadAppconfigSuccess(IGGAppConfig appConfig, final boolean isPlugins){
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("code", SdkCallback.ACTION_RET_IGG_APPCONFIG_SUCCESS);
			jsonData.put("rawString", appConfig.getRawString());
			jsonData.put("id", appConfig.getId());
			jsonData.put("clientIp", appConfig.getClientIP());
			jsonData.put("protocalNumber", appConfig.getProtocolNumber());
			jsonData.put("node", appConfig.getNode());
			jsonData.put("sourceName", appConfig.getSource().name());
			jsonData.put("serverTimestamp", appConfig.getServerTimestamp() + "");
			jsonData.put("updateAt", appConfig.getUpdateAt());
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
		
		if (isPlugins) {
			//call a Callback for Plugins
			SdkCallback.getInstance().onResultCallback(jsonData.toString(), SdkCallback.ACTION_RET_IGG_APPCONFIG_SUCCESS);
		}else{
			SdkCallback.getInstance().onResultCallback(jsonData.toString());
		}

		// do init and send event
		initAndSendEvent();
	}

	/**
	 * The failure JSON carries only the code, with no config fields.
	 */
	private void loadAppconfigFailed(boolean isPlugins) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("code", SdkCallback.ACTION_RET_IGG_APPCONFIG_FAILED);
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}

		if (isPlugins) {
			// call a Callback for Plugins
			SdkCallback.getInstance().onResultCallback(jsonData.toString(), SdkCallback.ACTION_RET_IGG_APPCONFIG_FAILED);
		} else {
			SdkCallback.getInstance().onResultCallback(jsonData.toString());
		}
	}

	/**
	 * Runs after every successful load, once the result callback has gone out. Repeated loads
	 * therefore call init again and send start_game again with an empty payload.
	 */
	private void initAndSendEvent(){
		// Initialize the IGG Event collection service.
		EventCollectionHelper eventCollectionHelper = EventCollectionHelper.sharedInstance();
		eventCollectionHelper.init();

		// Send an "start_game" game event
		eventCollectionHelper.push("start_game", new JSONObject(), IGGEventEscalation.NONE);
	}
}
