// Stand-in for the game platform SDK's payment (a billing service, not rebuilt; see README.md).
package com.syvitia.sdk.payment.bean;

import com.syvitia.sdk.payment.service.IGGPaymentDeliveryState;

public class IGGPaymentGatewayResult {
    private final IGGPaymentDeliveryState deliveryState;
    private final String iggId;

    public IGGPaymentGatewayResult(IGGPaymentDeliveryState deliveryState, String iggId) {
        this.deliveryState = deliveryState;
        this.iggId = iggId;
    }

    public IGGPaymentDeliveryState deliveryState() { return deliveryState; }
    public String getIGGID() { return iggId; }
}
