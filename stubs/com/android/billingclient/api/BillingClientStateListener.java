package com.android.billingclient.api;

/** Stand-in for the Play Billing type of this name (called members only). */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}
