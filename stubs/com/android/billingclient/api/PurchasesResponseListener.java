package com.android.billingclient.api;

/** Stand-in for the Play Billing type of this name (called members only). */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, java.util.List<Purchase> purchases);
}
