// Stand-in for the game platform SDK's payment (a billing service, not rebuilt; see README.md).
// The price as the catalogue gives it; the Google Play fields are null unless they were asked for.
package com.syvitia.sdk.payment.bean;

public class IGGGameItemPurchase {
    private final String price;
    private final String currency;
    private final String memo;
    private final boolean googlePlayPrice;

    public IGGGameItemPurchase(String price, String currency, String memo, boolean googlePlayPrice) {
        this.price = price;
        this.currency = currency;
        this.memo = memo;
        this.googlePlayPrice = googlePlayPrice;
    }

    public String getFormattedPrice() { return price; }
    public String getCurrencyDisplay() { return currency; }
    public String getGooglePlayCurrencyPrice() { return googlePlayPrice ? currency + " " + price : null; }
    public String getGooglePlayOriginalCurrencyPrice() { return googlePlayPrice ? currency + " " + price : null; }
    public String getGooglePlayPriceCurrencyCode() { return googlePlayPrice ? currency : null; }
    public String getMemo() { return memo; }
}
