// Stand-in for the game platform SDK's payment (a billing service, not rebuilt; see README.md).
package com.syvitia.sdk.payment.bean;

public enum IGGPaymentPurchaseLimitation {
    IGGPaymentPurchaseLimitationNone(0),
    IGGPaymentPurchaseLimitationBoth(1),
    IGGPaymentPurchaseLimitationDevice(2),
    IGGPaymentPurchaseLimitationUser(3),
    IGGPaymentPurchaseLimitationRunOutOfQuota(4);

    private final int value;

    IGGPaymentPurchaseLimitation(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
