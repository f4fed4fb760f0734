// Stand-in for the game platform SDK's payment (a billing service, not rebuilt; see README.md).
package com.syvitia.sdk.payment.service;

public enum IGGPaymentDeliveryState { PENDING_DELIVER, DELIVERED, REQUEST_ACK, PROCESSING, FAILED }
