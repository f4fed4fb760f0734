/*
 * Bridges the SDK's agreement-signing service to the Unity side: results go out as JSON strings
 * through SdkCallback, and errors appear as toasts through SdkImplement. onInit must run first,
 * because the request methods return at once while the signing client is null; onDestroy drops it
 * again. requestAgreementSigningStatus fills the agreement cache that openPolicyDetail reads and
 * the file that signAgreement submits, so those two act only on data from an earlier status
 * response. The two assigned-agreement requests query the service afresh and leave the cache
 * untouched.
 */
package com.jalletia.common;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.syvitia.sdk.agreementsigning.IGGAgreementSigning;
import com.syvitia.sdk.agreementsigning.IGGAssignedAgreementsRequestListener;
import com.syvitia.sdk.agreementsigning.IGGSigningListener;
import com.syvitia.sdk.agreementsigning.IGGStatusRequestListener;
import com.syvitia.sdk.agreementsigning.bean.IGGAgreement;
import com.syvitia.sdk.agreementsigning.bean.IGGAgreementSigningFile;
import com.syvitia.sdk.agreementsigning.bean.IGGAgreementSigningStatus;
import com.syvitia.sdk.agreementsigning.bean.IGGAssignedAgreements;
import com.syvitia.sdk.error.IGGException;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkAgreementInfo {
	private static final String TAG = "SdkAgreementInfo";
	/**
	 * Agreements from the last non-empty status response; null before onInit and after onDestroy.
	 */
	private List<IGGAgreement> agreements;
	private IGGAgreementSigning agreementSigning;
	/**
	 * Replaced by every status response that carries a status, possibly with null, and not cleared
	 * by onDestroy.
	 */
	private IGGAgreementSigningFile agreementSigningFile;

	public void onInit() {
		agreements = new ArrayList<>();
		agreementSigning = new IGGAgreementSigning();
	}

	public void onDestroy() {
		agreements = null;
		agreementSigning = null;
	}

	public void requestAgreementSigningStatus() {
		if (null == agreementSigning) {
			return;
		}

		agreementSigning.requestStatus(new IGGStatusRequestListener() {
			@Override
			public void onResponse(IGGException e, IGGAgreementSigningStatus agreementSigningStatus) {
				Log.i(TAG, "requestSatus onResponse");

				if (null != agreementSigningStatus) {
					// The file is stored before its list is checked, so a later signAgreement
					// submits this file even when nothing was sent to Unity.
					agreementSigningFile = agreementSigningStatus.prepareFileToBeSigned(Arrays.asList(1, 2));

					if (null != agreementSigningFile) {
						Log.i(TAG, "agreementSigningFile != null");
						List<IGGAgreement> list = agreementSigningFile.getAgreements();
						if (list != null && list.size() > 0) {
							Log.i(TAG, "list != null && list.size() > 0");
							Log.i(TAG, "list len:" + list.size());
							// The cache is replaced only when the new list is non-empty. Otherwise
							// the previous entries stay. After onDestroy there is no cache, and a
							// late response is dropped.
							if (null == agreements) {
								return;
							}
							agreements.clear();
							agreements.addAll(list);

							// Unity gets the code, the three localized strings and one entry per
							// agreement. If a put throws, the partly built object is still sent.
							JSONObject result = new JSONObject();
							try {
								result.put("code", SdkCallback.ACTION_RET_IGG_AGREEMENT_SIGNING_SUCCESS);
								result.put("localizedTitle", agreementSigningFile.getLocalizedTitle());
								result.put("localizedCaption", agreementSigningFile.getLocalizedCaption());
								result.put("localizedAction", agreementSigningFile.getLocalizedAction());

								JSONArray jsonArray = new JSONArray();
								for (int i = 0; i < list.size(); ++i) {
									IGGAgreement item = list.get(i);
									JSONObject jsonObj = new JSONObject();

									jsonObj.put("id", item.getId());
									jsonObj.put("type", item.getType());
									jsonObj.put("localizedName", item.getLocalizedName());
									jsonObj.put("url", item.getUrl());
									jsonArray.put(jsonObj);
								}

								result.put("agreements", jsonArray);
							} catch (JSONException ex) {
								Log.e(TAG, ex.getMessage());
							}

							SdkCallback.getInstance().onResultCallback(result.toString());
							return;
						}
					}
				}

				// Reached when the status, its file or its list is missing or empty. A toast
				// appears only if the SDK reports an error: code E1 with underlying code E2 reads
				// "error-E1-E2", and without an underlying exception it reads "error-E1-".
				// Otherwise nothing reaches Unity.
				if (e.isOccurred()) {
					String message = "error-" +
							e.getCode() + "-" +
							getUnderlyingExceptionCodeFromException(e);

					SdkImplement.getInstance().showToast(message);
				}
			}
		});
	}

	/**
	 * Opens the URL of the first cached agreement whose type equals agreementType through an
	 * ACTION_VIEW intent on Unity's current activity. With an empty cache or no match it does
	 * nothing.
	 */
	public void openPolicyDetail(int agreementType) {

		if (agreements != null && agreements.size() > 0) {
			for (int i = 0; i < agreements.size(); ++i) {
				IGGAgreement item = agreements.get(i);
				if (item.getType() == agreementType) {
					Uri uri = Uri.parse(item.getUrl());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					UnityPlayer.currentActivity.startActivity(intent);
					break;
				}
			}
		}
	}

	/**
	 * Submits the file stored by the latest status response, which is null until one has arrived.
	 * The outcome only shows as a toast: "Complete", or "fail-" followed by the codes.
	 */
	public void signAgreement() {
		if (null == agreementSigning) {
			return;
		}

		agreementSigning.sign(agreementSigningFile, new IGGSigningListener() {
			@Override
			public void onSigned(IGGException e) {
				if (e.isNone()) {
					SdkImplement.getInstance().showToast("Complete");
				}else{
					Log.i(TAG, "sign agreement fail");
					String message = "fail-" + e.getCode() + "-" + getUnderlyingExceptionCodeFromException(e);
					SdkImplement.getInstance().showToast(message);

				}
			}
		});
	}

	/**
	 * Sends one detail callback for every assigned agreement of the given type. Two agreements of
	 * that type give two callbacks, and no match gives neither a callback nor a toast.
	 */
	public void requestAgreementInfo(final int agreementType) {
		if (null == agreementSigning) {
			return;
		}

		agreementSigning.requestAssignedAgreements(new IGGAssignedAgreementsRequestListener() {
			@Override
			public void onResponse(IGGException e, IGGAssignedAgreements assignedAgreements) {
				Log.i(TAG, "requestPolicies onResponse");

				if (e.isOccurred()) {
					String message = "failed-" +
							e.getCode() + "-" +
							getUnderlyingExceptionCodeFromException(e);

					SdkImplement.getInstance().showToast(message);
				} else if (null != assignedAgreements && null != assignedAgreements.getAgreements() && assignedAgreements.getAgreements().size() > 0) {
					for (int i = 0; i < assignedAgreements.getAgreements().size(); i++) {
						IGGAgreement iggAgreement = assignedAgreements.getAgreements().get(i);
						if (iggAgreement.getType() == agreementType) {
							JSONObject result = new JSONObject();
							try {
								result.put("code", SdkCallback.ACTION_RET_IGG_AGREEMENT_DETAIL_INFO);
								result.put("localizedName", iggAgreement.getLocalizedName());
								result.put("title", iggAgreement.getTitle());
								result.put("url", iggAgreement.getUrl());
							} catch (JSONException ex) {
								Log.e(TAG, ex.getMessage());
							}

							SdkCallback.getInstance().onResultCallback(result.toString());
						}
					}
				}else{
					SdkImplement.getInstance().showToast("The assigned agreement is not exit in the background!");
				}
			}
		});
	}

	/**
	 * Unlike requestAgreementInfo, an empty list still counts as success and sends an "agreements"
	 * array with no entries. Each entry carries the url, name, type and the agreement's toString
	 * text.
	 */
	public void requestAssignedAgreements() {
		if (null == agreementSigning) {
			return;
		}

		agreementSigning.requestAssignedAgreements(new IGGAssignedAgreementsRequestListener() {
			@Override
			public void onResponse(IGGException e, IGGAssignedAgreements assignedAgreements) {
				Log.i(TAG, "requestPolicies onResponse");

				if (e.isOccurred()) {
					String message = "failed-" +
							e.getCode() + "-" +
							getUnderlyingExceptionCodeFromException(e);

					SdkImplement.getInstance().showToast(message);
				} else if (null != assignedAgreements && null != assignedAgreements.getAgreements()) {
					int size = assignedAgreements.getAgreements().size();

					JSONObject result = new JSONObject();
					try {
						result.put("code", SdkCallback.ACTION_RET_IGG_REQUEST_ASSIGNED_AGREEMENTS);

						JSONArray jsonArray = new JSONArray();
						for (int i = 0; i < size; i++) {
							IGGAgreement iggAgreement = assignedAgreements.getAgreements().get(i);
							JSONObject json = new JSONObject();
							json.put("url", iggAgreement.getUrl());
							json.put("localizedName", iggAgreement.getLocalizedName());
							json.put("agreement", iggAgreement.toString());
							json.put("type", iggAgreement.getType());

							jsonArray.put(json);
						}

						result.put("agreements", jsonArray);
					} catch (JSONException ex) {
						Log.e(TAG, ex.getMessage());
					}

					SdkCallback.getInstance().onResultCallback(result.toString());
				}else{
					SdkImplement.getInstance().showToast("The agreement not find");
				}
			}
		});
	}

	/**
	 * Gives the underlying exception's code, or an empty string when there is none, for the toast
	 * messages.
	 */
	private String getUnderlyingExceptionCodeFromException(IGGException exception) {
		IGGException undException = exception.getUnderlyingException();
		return (null != undException) ? undException.getCode() : "";
	}
}
