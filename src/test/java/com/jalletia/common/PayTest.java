/*
 * Drives the shop as the game sees it: login, loading the catalogue and buying items. Results are
 * read as Shell SdkCallbackCustomizeEvent messages, grouped by code: 129 for the catalogue, 130
 * for success, 131 for failure and 132 for a purchase limit. Delivery toasts are read back from
 * the "SdkImplement" log tag. IGGPayment's static setters decide whether a purchase is paid and
 * which limit applies. closeGame resets both after every test and destroys the activity if one was
 * started.
 */
package com.jalletia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvitia.sdk.payment.IGGPayment;
import com.syvitia.sdk.payment.bean.IGGPaymentPurchaseLimitation;
import com.syvitia.sdk.payment.service.IGGPaymentDeliveryState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Held so closeGame can destroy it; it stays null in any test that never calls openShop.
     */
    private ActivityController<MainActivity> activity;

    /** The game starts, logs in and opens the shop. */
    private void openShop() {
        activity = Shell.start();
        SdkImplement.getInstance().login();
        SdkImplement.getInstance().loadGoodsItems();
    }

    @After
    public void closeGame() {
        // These payment settings are static and would carry into the next test, so they go back to
        // unpaid and no limit.
        IGGPayment.setPaid(null);
        IGGPayment.setPurchaseLimit(IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationNone);
        if (activity != null) {
            activity.destroy();
        }
    }

    /**
     * Collects every message logged under the "SdkImplement" tag, oldest first; the delivery
     * toasts are read back from these.
     */
    private static List<String> toasts() {
        List<String> toasts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SdkImplement")) {
            toasts.add(item.msg);
        }
        return toasts;
    }

    /**
     * Counts the Shell messages that carried the given code, e.g. 2 for code 129 after
     * loadGoodsItems has run twice.
     */
    private static int count(int code) throws Exception {
        int n = 0;
        for (int c : Shell.codes()) {
            n += c == code ? 1 : 0;
        }
        return n;
    }

    @Test
    public void loadGoodsItemsListsTheCatalogueEveryCall() throws Exception {
        openShop();

        // Reads the catalogue from the latest code-129 message; the second of its three items is
        // checked field by field.
        JSONArray items = Shell.last(129).getJSONArray("productItems");
        assertEquals(3, items.length());
        JSONObject gems = items.getJSONObject(1);
        assertEquals(1002, gems.getInt("productId"));
        assertEquals(300, gems.getInt("point"));
        assertEquals(30, gems.getInt("freePoint"));
        assertEquals(1, gems.getInt("flag"));
        assertEquals("300 gems", gems.getString("meno"));
        assertEquals("4.99", gems.getString("price"));
        assertEquals("USD 4.99", gems.getString("pricestr"));
        assertEquals("USD", gems.getString("currencyCode"));

        // A second call sends another code-129 message instead of being skipped, which makes the
        // count 2.
        SdkImplement.getInstance().loadGoodsItems();
        assertEquals(2, count(129));
    }

    @Test
    public void unpaidPurchaseSends131AndUnknownIdNothing() throws Exception {
        openShop();
        // Remembers how many messages have been sent, so the unknown product id 4242 can be shown
        // to send none.
        int sent = Shell.codes().size();

        SdkImplement.getInstance().payProductItem(4242);
        assertEquals(sent, Shell.codes().size());

        SdkImplement.getInstance().payProductItem(1001);
        // With setPaid left null, the purchase fails with errortype 1 and the NOT_PAID ordinal as
        // errorcode, and no code 130 is sent.
        assertEquals(1, Shell.last(131).getInt("errortype"));
        assertEquals(IGGPayment.IGGPurchaseFailureType.NOT_PAID.ordinal(), Shell.last(131).getInt("errorcode"));
        assertEquals(0, count(130));
    }

    @Test
    public void paidPurchaseSends130AfterTheDeliveryToast() throws Exception {
        openShop();
        IGGPayment.setPaid(IGGPaymentDeliveryState.DELIVERED);

        SdkImplement.getInstance().payProductItem(1001);

        // With DELIVERED, the success toast ends with the iggId from the login message.
        assertTrue(toasts().contains("Payment succeeded:" + Shell.last(101).getString("iggId")));
        assertEquals(1, count(130));
        assertEquals(0, count(131));
    }

    @Test
    public void otherDeliveryStatesStillSend130() throws Exception {
        openShop();

        // PENDING_DELIVER and PROCESSING each show their own toast. FAILED shows none, so the
        // toast count stays the same. All three purchases still send code 130, giving 3.
        IGGPayment.setPaid(IGGPaymentDeliveryState.PENDING_DELIVER);
        SdkImplement.getInstance().payProductItem(1002);
        IGGPayment.setPaid(IGGPaymentDeliveryState.PROCESSING);
        SdkImplement.getInstance().payProductItem(2001);
        assertTrue(toasts().contains("Waiting for payment to finish"));
        assertTrue(toasts().contains("Payment succeeded, Please wait for a goods to be sent"));

        int shown = toasts().size();
        IGGPayment.setPaid(IGGPaymentDeliveryState.FAILED);
        SdkImplement.getInstance().payProductItem(1001);
        assertEquals(shown, toasts().size());
        assertEquals(3, count(130));
    }

    @Test
    public void purchaseLimitsSend132WithTheirValueAndBuyNothing() throws Exception {
        openShop();
        IGGPayment.setPaid(IGGPaymentDeliveryState.DELIVERED);

        // Every limitation except None is tried once on a paid item. Each one sends code 132 with
        // the limitation's value as errorcode. The test expects four such messages and no
        // purchase.
        for (IGGPaymentPurchaseLimitation limitation : IGGPaymentPurchaseLimitation.values()) {
            if (limitation != IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationNone) {
                IGGPayment.setPurchaseLimit(limitation);
                SdkImplement.getInstance().payProductItem(1001);
                assertEquals(limitation.getValue(), Shell.last(132).getInt("errorcode"));
            }
        }
        assertEquals(4, count(132));
        assertEquals(0, count(130));
    }

    @Test
    public void destroyingTheGameBeforeTheShopOpenedThrowsNothing() throws Exception {
        // Only checks that destroying right after start, with no login or shop, throws nothing;
        // activity stays null here, so closeGame skips its own destroy.
        Shell.start().destroy();
    }
}
