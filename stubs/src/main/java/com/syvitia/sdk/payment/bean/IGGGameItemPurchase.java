// Stand-in for the game platform SDK's payment (a billing service, not rebuilt; see README.md).
package com.syvitia.sdk.payment.bean;

public class IGGGameItemPurchase {
    public String getFormattedPrice() { return null; }
    public String getCurrencyDisplay() { return null; }
    public String getGooglePlayCurrencyPrice() { return null; }
    public String getGooglePlayOriginalCurrencyPrice() { return null; }
    public String getGooglePlayPriceCurrencyCode() { return null; }
    public String getMemo() { return null; }
}
