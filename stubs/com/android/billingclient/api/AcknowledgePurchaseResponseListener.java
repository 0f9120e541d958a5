package com.android.billingclient.api;

/** Stand-in for the Play Billing type of this name (called members only). */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
