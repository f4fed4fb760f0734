/*
 * Connects the Unity game to the Google Play payment helper. The first getProduct call initializes
 * the helper with the current activity and this instance, and later calls ask it to load items.
 * listProductItems keeps a copy of the given items and reports them as JSON through SdkCallback.
 * payProductItem searches that copy, so it depends on listProductItems having run first, because
 * productItems is only assigned there.
 */
package com.jalletia.common;

import android.content.Intent;
import android.util.Log;

import com.syvitia.sdk.payment.bean.IGGGameItem;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkPayInfo {
	private static final String TAG = SdkPayInfo.class.getSimpleName();
	private List<IGGGameItem> productItems;
	/**
	 * Starts true and is cleared by the first getProduct call, which decides between initializing
	 * the helper and reloading items.
	 */
	private boolean firstinitialize = true;

	public void onInit() {

	}

	public void initGooglePlayPay() {
		GooglePlayPayHelper.getInstance().init(UnityPlayer.currentActivity, this);
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return GooglePlayPayHelper.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void onDestroy() {
		GooglePlayPayHelper.getInstance().onDestroy();
	}

	/**
	 * The first call only initializes the helper and loads no items directly; only the second and
	 * later calls reach loadGoodsItems.
	 */
	public void getProduct() {
		if (!firstinitialize) {
			loadGoodsItems();
		} else {
			initGooglePlayPay();
			firstinitialize = false;
		}
	}

	private void loadGoodsItems() {
		GooglePlayPayHelper.getInstance().loadItems();
	}

	public void listProductItems(List<IGGGameItem> items) {

		// Each call replaces the kept list, so a null or empty argument leaves payProductItem with
		// nothing to match.
		productItems = new ArrayList<IGGGameItem>();
		if (items != null && items.size() > 0) {
			productItems.addAll(items);
		}

		JSONArray productItemArray = new JSONArray();
		for (int i = 0; items != null && i < items.size(); i++) {
			IGGGameItem item = items.get(i);

			JSONObject productItem = new JSONObject();

			int productId = item.getId();

			String price = "";
			String currency = "";
			String pricestr = "";
			String originalPricestr = "";
			String currencyCode = ""; 
			// If any Google Play field throws, the outer catch fills every price field with
			// placeholder text and clears price and currency.
			try {
				// This inner catch lets a failure in the formatted price or currency leave the
				// Google Play fields still to be read.
				try {
					price = item.getPurchase().getFormattedPrice();
					currency = item.getPurchase().getCurrencyDisplay();
				} catch (Exception e) {
					Log.e(TAG,e.toString());
					currency = "";
				}

				pricestr = item.getPurchase().getGooglePlayCurrencyPrice();
				// Null values become "-" or "unSet", so the JSON always carries a string under
				// these keys.
				if (pricestr == null)
					pricestr = "-";
				originalPricestr = item.getPurchase().getGooglePlayOriginalCurrencyPrice();
				if (originalPricestr == null)
					originalPricestr = "unSet";
				currencyCode = item.getPurchase().getGooglePlayPriceCurrencyCode();
				if (currencyCode == null)
					currencyCode = "unSet";
			} catch (Exception e) {
				Log.e(TAG,e.toString());
				currencyCode = "unSet Google currencyCode";
				pricestr = "unSet Google price";
				originalPricestr = "-";
				currency = "";
				price = "";
			}

			int flag = item.getFlag();
			int freePoint = item.getFreePoint();
			int point = item.getPoint();

			// The memo read sits outside both try blocks.
			String memo = item.getPurchase().getMemo();

			try {
				productItem.put("productId", productId);
				productItem.put("price", price);
				productItem.put("currency", currency);
				productItem.put("pricestr", pricestr);
				productItem.put("originalPricestr", originalPricestr);
				productItem.put("currencyCode", currencyCode);
				productItem.put("flag", flag);
				productItem.put("freePoint", freePoint);
				productItem.put("point", point);
				// The memo goes under the key "meno", and readers of this JSON must use that
				// spelling.
				productItem.put("meno", memo);
			} catch (JSONException e) {
				Log.e(TAG,e.getMessage());
			}
			Log.i(TAG,"productItem: " + productItem.toString());

			productItemArray.put(productItem);
		}

		JSONObject result = new JSONObject();
		try {
			// The code value tells the SdkCallback receiver which action this result answers.
			result.put("code", SdkCallback.ACTION_RET_IGG_LOAD_GOODS_ITEMS_SUCCESS);
			result.put("productItems", productItemArray);
		} catch (JSONException e) {
			Log.e(TAG,e.getMessage());
		}

		SdkCallback.getInstance().onResultCallback(result.toString());
	}

	public void payProductItem(int productId) {

		IGGGameItem selectItem = null;
		// Linear search by id where the first match wins; an unknown id starts no purchase.
		for (int i = 0; i < productItems.size(); i++) {
			IGGGameItem item = productItems.get(i);

			if (item.getId().intValue() == productId) {
				selectItem = item;
				break;
			}
		}

		if (selectItem != null) {
			GooglePlayPayHelper.getInstance().payProductItem(selectItem);
		}
	}
}
