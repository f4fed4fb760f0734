// Stand-in for the game platform SDK's payment (a billing service, not rebuilt; see README.md).
package com.syvitia.sdk.payment;

import android.app.Activity;
import android.content.Intent;

import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.payment.bean.IGGGameItem;
import com.syvitia.sdk.payment.bean.IGGPaymentClientPurchase;
import com.syvitia.sdk.payment.bean.IGGPaymentGatewayResult;
import com.syvitia.sdk.payment.bean.IGGPaymentPurchaseLimitation;

import java.util.List;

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

    private final Activity activity;
    private final String gameId;
    private final String iggId;

    public IGGPayment(Activity activity, String gameId, String iggId, boolean autoInitialize) {
        this.activity = activity;
        this.gameId = gameId;
        this.iggId = iggId;
    }

    public void initialize(IGGPurchaseListener listener) {
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void destroy() {
    }

    public int getPurchaseLimit() {
        return IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationNone.getValue();
    }

    public void pay(String itemId) {
    }

    public void subscribeTo(String itemId) {
    }

    public void loadItems(String platform, IGGPaymentItemsListener listener) {
    }
}
