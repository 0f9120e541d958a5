package com.android.billingclient.api;

/** Stand-in for the Play Billing type of this name (called members only). */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, java.util.List<Purchase> purchases);
}
