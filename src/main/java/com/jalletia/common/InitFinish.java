/*
 * Reports finished SDK initialisation to the game: finish sends JSON whose "code" is the
 * init-success action, with that action also given as the second argument, and then calls
 * SdkImplement's onInit.
 */
package com.jalletia.common;

import android.util.Log;
import android.widget.Toast;

import com.syvitia.sdk.IGGSDK;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class InitFinish implements IGGSDK.IGGSDKinitFinishListener {

	private static final String TAG = "InitFinish";

	@Override
	public void finish() {
		JSONObject json = new JSONObject();
		try {
			json.put("code", SdkCallback.ACTION_RET_IGG_INIT_SUCCESS);
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
		SdkCallback.getInstance().onResultCallback(json.toString(), SdkCallback.ACTION_RET_IGG_INIT_SUCCESS);
		SdkImplement.getInstance().onInit();
	}

	private  void showToast(final String text){
		// Toasts must be shown on the UI thread, so the work is posted to the current Unity
		// activity.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(UnityPlayer.currentActivity,text,Toast.LENGTH_LONG).show();
			}
		});
	}

}
