// Stand-in for the game platform SDK's payment (a billing service, not rebuilt; see README.md).
// Prepares once game id and IGG id are set, lists the catalogue in items-PLATFORM.json beside this
// class, and answers every purchase unpaid unless a test has called setPaid.
package com.syvitia.sdk.payment;

import android.app.Activity;
import android.content.Intent;

import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.payment.bean.IGGGameItem;
import com.syvitia.sdk.payment.bean.IGGGameItemPurchase;
import com.syvitia.sdk.payment.bean.IGGPaymentClientPurchase;
import com.syvitia.sdk.payment.bean.IGGPaymentGatewayResult;
import com.syvitia.sdk.payment.bean.IGGPaymentPurchaseLimitation;
import com.syvitia.sdk.payment.configure.IGGPaymentConfigure;
import com.syvitia.sdk.payment.service.IGGPaymentDeliveryState;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IGGPayment {
    public enum IGGPurchaseFailureType { UNKNOWN, NOT_PAID, CANCELED }

    public interface IGGPurchaseListener {
        void onIGGPurchasePreparingFinished(IGGException e);

        void onIGGPurchaseStartingFinished(IGGException e);

        void onIGGSubscriptionShouldMakeRecurringPaymentsInstead(IGGGameItem item);

        void onIGGPurchaseFinished(IGGException e, IGGPaymentClientPurchase purchase, IGGPaymentGatewayResult result);

        void onIGGPurchaseFailed(IGGException e, IGGPurchaseFailureType type, IGGPaymentClientPurchase purchase);
    }

    public interface IGGPaymentItemsListener {
        void onPaymentItemsLoadFinished(IGGException e, List<IGGGameItem> items);

        void onLoadCachePaymentItemsFinished(List<IGGGameItem> items);
    }

    private static final String PLATFORM = "android";

    // Set by tests only: null (unpaid) and None unless a test's own call changes them.
    private static IGGPaymentDeliveryState paidAs;
    private static IGGPaymentPurchaseLimitation limit = IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationNone;

    private final Activity activity;
    private final String gameId;
    private final String iggId;
    private IGGPurchaseListener listener;
    private boolean prepared;

    public IGGPayment(Activity activity, String gameId, String iggId, boolean autoInitialize) {
        this.activity = activity;
        this.gameId = gameId;
        this.iggId = iggId;
    }

    /** For tests: later purchases are paid and delivered in this state; null makes them unpaid again. */
    public static void setPaid(IGGPaymentDeliveryState state) {
        paidAs = state;
    }

    /** For tests: the limitation that getPurchaseLimit reports. */
    public static void setPurchaseLimit(IGGPaymentPurchaseLimitation limitation) {
        limit = limitation;
    }

    public void initialize(IGGPurchaseListener listener) {
        this.listener = listener;
        prepared = gameId != null && !gameId.isEmpty() && iggId != null && !iggId.isEmpty();
        listener.onIGGPurchasePreparingFinished(prepared ? IGGException.noneException() : IGGException.exception("payment.not_prepared"));
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void destroy() {
        listener = null;
        prepared = false;
    }

    public int getPurchaseLimit() {
        return limit.getValue();
    }

    public void pay(String itemId) {
        purchase(itemId);
    }

    public void subscribeTo(String itemId) {
        purchase(itemId);
    }

    private void purchase(String itemId) {
        if (listener == null) {
            return;
        }
        if (!prepared) {
            listener.onIGGPurchaseStartingFinished(IGGException.exception("payment.not_prepared"));
            return;
        }
        if (findItem(itemId) == null) {
            listener.onIGGPurchaseStartingFinished(IGGException.exception("payment.item_not_found"));
            return;
        }
        listener.onIGGPurchaseStartingFinished(IGGException.noneException());
        IGGPaymentClientPurchase purchase = new IGGPaymentClientPurchase();
        if (paidAs == null) {
            listener.onIGGPurchaseFailed(IGGException.exception("payment.not_paid"), IGGPurchaseFailureType.NOT_PAID, purchase);
        } else {
            listener.onIGGPurchaseFinished(IGGException.noneException(), purchase, new IGGPaymentGatewayResult(paidAs, iggId));
        }
    }

    private static IGGGameItem findItem(String itemId) {
        try {
            for (IGGGameItem item : catalogue(PLATFORM, false)) {
                if (String.valueOf(item.getId()).equals(itemId)) {
                    return item;
                }
            }
        } catch (IOException | JSONException e) {
            // An unreadable catalogue lists no item.
        }
        return null;
    }

    public void loadItems(String platform, IGGPaymentItemsListener listener) {
        try {
            listener.onPaymentItemsLoadFinished(IGGException.noneException(),
                    catalogue(platform, IGGPaymentConfigure.sharedInstance().isGetGooglePlayPrice()));
        } catch (IOException | JSONException e) {
            listener.onPaymentItemsLoadFinished(IGGException.exception("payment.no_catalogue"), null);
        }
    }

    private static List<IGGGameItem> catalogue(String platform, boolean googlePlayPrice) throws IOException, JSONException {
        JSONArray array;
        try (InputStream in = IGGPayment.class.getResourceAsStream("items-" + platform + ".json")) {
            if (in == null) {
                throw new IOException("no catalogue for " + platform);
            }
            array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        List<IGGGameItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            items.add(new IGGGameItem(o.getInt("id"), o.getInt("type"), o.getInt("point"), o.getInt("freePoint"), o.getInt("flag"),
                    new IGGGameItemPurchase(o.getString("price"), o.getString("currency"), o.getString("memo"), googlePlayPrice)));
        }
        return items;
    }
}
