// Stand-in for the game platform SDK's payment (a billing service, not rebuilt; see README.md).
package com.syvitia.sdk.payment.configure;

public class IGGPaymentConfigure {
    private static IGGPaymentConfigure instance;
    private boolean getGooglePlayPrice;

    public static synchronized IGGPaymentConfigure sharedInstance() {
        if (instance == null) {
            instance = new IGGPaymentConfigure();
        }
        return instance;
    }

    public void setGetGooglePlayPrice(boolean get) { getGooglePlayPrice = get; }
    public boolean isGetGooglePlayPrice() { return getGooglePlayPrice; }
}
