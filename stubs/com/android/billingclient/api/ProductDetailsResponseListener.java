package com.android.billingclient.api;

/** Stand-in for the Play Billing type of this name (called members only). */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, java.util.List<ProductDetails> productDetailsList);
}
