package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Play Billing's product details. The stand-in store knows each product it is asked
 * for, with no price set.
 */
public final class ProductDetails {
    private final String jsonString;
    private final String productId;
    private final String productType;

    ProductDetails(String jsonString, String productId, String productType) {
        this.jsonString = jsonString;
        this.productId = productId;
        this.productType = productType;
    }

    static ProductDetails of(String productId, String productType) {
        String json = "{\"productId\":\"" + productId + "\",\"type\":\"" + productType
                + "\",\"title\":\"" + productId + "\",\"name\":\"" + productId + "\"}";
        return new ProductDetails(json, productId, productType);
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    /**
     * This is always null here, even for an in-app product, while Play Billing gives the one-time
     * offer for in-app products and null for subscriptions.
     */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return null;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        // A subscription gets exactly one offer here, whose token is built from the product id
        // rather than issued by Play.
        return productType.equals(BillingClient.ProductType.SUBS)
                ? Collections.singletonList(new SubscriptionOfferDetails(productId + ":base"))
                : null;
    }

    @Override
    public String toString() {
        return "ProductDetails{jsonString='" + jsonString + "', productId='" + productId + "'}";
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String offerToken;

        OneTimePurchaseOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;

        SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }
}
