/*
 * Runs Google Play purchases through an IGGPayment object and reports outcomes to the game as JSON
 * strings via SdkCallback. init stores the SdkPayInfo that receives item lists and creates the
 * payment for the current session's IGGID. Its preparation callback sets paymentReady and then
 * loads items, with Google Play prices only if preparation succeeded. payProductItem checks the
 * purchase limitation and then either reports it or starts a subscription or one-time purchase.
 * The listener turns start errors, finishes and failures into messages with a "code", and failure
 * messages also carry "errortype" and "errorcode".
 */
package com.jalletia.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.payment.IGGPayment;
import com.syvitia.sdk.payment.bean.IGGGameItem;
import com.syvitia.sdk.payment.bean.IGGPaymentClientPurchase;
import com.syvitia.sdk.payment.bean.IGGPaymentGatewayResult;
import com.syvitia.sdk.payment.bean.IGGPaymentPurchaseLimitation;
import com.syvitia.sdk.payment.configure.IGGPaymentConfigure;
import com.syvitia.sdk.payment.service.IGGPaymentDeliveryState;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlayPayHelper {
	private static GooglePlayPayHelper instance = null;

	/**
	 * Creates the shared instance on the first call and returns it afterwards.
	 */
	public static GooglePlayPayHelper getInstance() {
		if (instance == null) {
			instance = new GooglePlayPayHelper();
		}
		return instance;
	}
	private final static String TAG = GooglePlayPayHelper.class.getSimpleName();

	private IGGPayment payment;
	private SdkPayInfo sdkPayInfo;
	/**
	 * Written only by the preparation callback, so payProductItem does nothing until the payment
	 * reports it is ready.
	 */
	private boolean paymentReady = false;

	/**
	 * Must run before onActivityResult, which dereferences payment. It needs a current IGGSession,
	 * because initPay reads its IGGID.
	 */
	public void init(Activity activity, SdkPayInfo mSdkPayInfo) {
		sdkPayInfo = mSdkPayInfo;

		initPay(activity);
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return payment.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * After this, loadItems(boolean) returns without a request until init creates a new payment.
	 */
	public void onDestroy() {
		if (payment != null)
			payment.destroy();
		payment = null;
	}


	/**
	 * Load product information, you need to make sure that the payment is ready,
	 * otherwise the product information failed to load
	 */
	void loadItems() {
		// When not ready, items are still requested, but without Google Play prices.
		if (!paymentReady) {
			loadItems(false);
			Log.e(TAG, "Initialization failed, cannot purchase");
			return;
		}
		else {
			loadItems(true);
		}
	}

	/**
	 * Make a Google Play pay
	 * @param item 商品model
	 */
	public void payProductItem(IGGGameItem item) {
		if (!paymentReady) {
			Log.e(TAG, "payment is not ready");
			return;
		}

		// Any limitation other than None is forwarded as the errorcode, and no purchase starts.
		// For example, a Device limit sends {"code": ACTION_RET_IGG_PAY_LIMIT_INFO, "errorcode":
		// Device's value}. A value that matches none of the five constants does nothing at all.
		int limitation = payment.getPurchaseLimit();
		if(limitation == IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationBoth.getValue()){
			payLimitCallback(IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationBoth.getValue());
		}else if(limitation == IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationDevice.getValue()){
			payLimitCallback(IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationDevice.getValue());
		}else if(limitation == IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationUser.getValue()){
			payLimitCallback(IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationUser.getValue());
		}else if(limitation == IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationRunOutOfQuota.getValue()){
			payLimitCallback(IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationRunOutOfQuota.getValue());
		}else if(limitation == IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationNone.getValue()){
			if(item.getType() == 2){ //subscription
				// Both purchase calls take the item's numeric ID as a string.
				payment.subscribeTo(String.valueOf(item.getId()));
			}else{
				payment.pay(String.valueOf(item.getId()));
			}

		}
	}

	/**
	 * If a put fails, the partly filled JSON is still sent.
	 */
	private void payLimitCallback(int error) {
		JSONObject json = new JSONObject();
		try {
			json.put("code", SdkCallback.ACTION_RET_IGG_PAY_LIMIT_INFO);
			json.put("errorcode",error);
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
		SdkCallback.getInstance().onResultCallback(json.toString());
	}


	private void initPay(Activity activity) {
		// Create payment objects
		payment = new IGGPayment(activity, IGGSDK.sharedInstance().getGameId(), IGGSession.currentSession.getIGGId(), true);
		// Register to listen for progress auto initialization
		payment.initialize(new IGGPayment.IGGPurchaseListener() {
			// Each listener method forwards to a private handler of the same name, passing on only
			// the arguments that handler uses.
			@Override
			public void onIGGPurchasePreparingFinished(IGGException e) {
				GooglePlayPayHelper.this.onIGGPurchasePreparingFinished(e);
			}

			@Override
			public void onIGGPurchaseStartingFinished(IGGException e) {
				GooglePlayPayHelper.this.onIGGPurchaseStartingFinished(e);
			}

			@Override
			public void onIGGSubscriptionShouldMakeRecurringPaymentsInstead(IGGGameItem iggGameItem) {
				GooglePlayPayHelper.this.onIGGSubscriptionShouldMakeRecurringPaymentsInstead(iggGameItem);
			}

			@Override
			public void onIGGPurchaseFinished(IGGException iggException, IGGPaymentClientPurchase iggPaymentClientPurchase, IGGPaymentGatewayResult iggPaymentGatewayResult) {
				// The exception and client purchase are not passed on; only the gateway result
				// reaches the handler.
				GooglePlayPayHelper.this.onIGGPurchaseFinished(iggPaymentGatewayResult);
			}

			@Override
			public void onIGGPurchaseFailed(IGGException e, IGGPayment.IGGPurchaseFailureType iggPurchaseFailureType, IGGPaymentClientPurchase iggPaymentClientPurchase) {
				GooglePlayPayHelper.this.onIGGPurchaseFailed(iggPurchaseFailureType);
			}
		});
	}

	// IGGPurchaseListener
	private void onIGGPurchasePreparingFinished(IGGException e) {
		Log.i(TAG, "onIGGPurchasePreparingFinished");

		// Either way, loadItems runs next, and paymentReady decides whether Google Play prices are
		// fetched.
		if (e.isOccurred()) {
			// Prompt for error cause
			paymentReady = false;
			Log.e(TAG, "onIGGPurchasePreparingFinished error: " + e.getCode());
		} else {
			Log.i(TAG, "onIGGPurchasePreparingFinished");
			paymentReady = true;
		}

		// The initialization of the payment is completed, and the product information can be loaded.
		loadItems();
	}

	// IGGPurchaseListener
	private void onIGGPurchaseStartingFinished(IGGException e) {
		Log.i(TAG, "onIGGPurchaseStartingFinished");

		// Prompt for error cause
		if (e.isOccurred()) {
			String error = e.getCode();
			JSONObject json = new JSONObject();
			try {
				json.put("code", SdkCallback.ACTION_RET_IGG_PAY_GOODS_ITEM_FAIL);
				// Start errors use errortype 0 with the SDK's string code, while
				// onIGGPurchaseFailed uses errortype 1 with an enum ordinal.
				json.put("errortype",0);
				json.put("errorcode", error);
			} catch (JSONException et) {
				Log.e(TAG, et.getMessage());

			}
			SdkCallback.getInstance().onResultCallback(json.toString());
		}
	}

	// IGGPurchaseListener
	private void onIGGSubscriptionShouldMakeRecurringPaymentsInstead(IGGGameItem product) {
		Log.i(TAG, "onIGGSubscriptionShouldMakeRecurringPaymentsInstead");
		SdkImplement.getInstance().showToast("Use inapp instead of subscription!");
	}

	// IGGPurchaseListener
	private void onIGGPurchaseFinished(IGGPaymentGatewayResult paymentGatewayResult) {
		Log.i(TAG, "onIGGPurchaseFinished");

		// A null result skips all toasts, but the success JSON below is still sent.
		if (paymentGatewayResult != null) {
			// Purchasing successfully, checking payment status
			IGGPaymentDeliveryState deliveryState = paymentGatewayResult.deliveryState();

			switch (deliveryState) {
				case PENDING_DELIVER: {
					// Pending delivery
					SdkImplement.getInstance().showToast("Waiting for payment to finish");
				}
				break;
				case DELIVERED:
				case REQUEST_ACK: {
					// Distribution is complete
					String consumedIGGID = paymentGatewayResult.getIGGID();
					// A purchase credited to another IGGID only shows this toast; break leaves the
					// switch, and success is still reported below.
					if (consumedIGGID != null && !TextUtils.equals(consumedIGGID, IGGSession.currentSession.getIGGId())) {
						// The purchase belongs to another IGGID than the current session
						SdkImplement.getInstance().showToast("Pay for success, but subscribe to the IGGID:" + consumedIGGID);
						break;
					}

					// A null or empty IGGID is shown as "(Consume)" in the toast.
					if (TextUtils.isEmpty(consumedIGGID)) {
						// An empty IGGID is shown as a consumption
						consumedIGGID = "(Consume)";
					}

					SdkImplement.getInstance().showToast("Payment succeeded:" + consumedIGGID);
				}
				break;
				case PROCESSING: {
					// to process
					SdkImplement.getInstance().showToast("Payment succeeded, Please wait for a goods to be sent");
				}
				break;


				default: {
					// other
					break;
				}
			}
		}
		// Reached after every finish callback, whatever the delivery state, so the game receives
		// the success code even for pending or unlisted states.
		JSONObject json = new JSONObject();
		try {
			json.put("code", SdkCallback.ACTION_RET_IGG_PAY_GOODS_ITEM_SUCCESS);
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
		SdkCallback.getInstance().onResultCallback(json.toString());
	}

	// IGGPurchaseListener
	private void onIGGPurchaseFailed(IGGPayment.IGGPurchaseFailureType failureType) {
		Log.i(TAG, "onIGGPurchaseFailed: " + failureType);
		JSONObject json = new JSONObject();
		try {
			json.put("code", SdkCallback.ACTION_RET_IGG_PAY_GOODS_ITEM_FAIL);
			json.put("errortype", 1);
			// The code is the enum's declaration position, so reordering IGGPurchaseFailureType
			// changes the numbers the game receives.
			json.put("errorcode", failureType.ordinal());
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
		SdkCallback.getInstance().onResultCallback(json.toString());
	}

	// IGGPaymentItemsListener
	private void loadItems(boolean getGooglePlayPrice) {
		if (payment == null)
			return;
		// The price flag is set on the shared configure object before the request, so it applies
		// to this load.
		IGGPaymentConfigure.sharedInstance().setGetGooglePlayPrice(getGooglePlayPrice);

		payment.loadItems("android", new IGGPayment.IGGPaymentItemsListener() {
			@Override
			public void onPaymentItemsLoadFinished(IGGException e, List<IGGGameItem> list) {
				// On an error no list is passed to sdkPayInfo, and nothing is reported.
				if (e.isNone()) {
					sdkPayInfo.listProductItems(list);
				}
			}

			@Override
			public void onLoadCachePaymentItemsFinished(List<IGGGameItem> list) {
				SdkImplement.getInstance().showToast("Cache Payment Items");
				// Use cached items
				sdkPayInfo.listProductItems(list);
			}
		});
	}



}
