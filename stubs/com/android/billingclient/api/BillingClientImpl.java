package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Billing's client implementation, answering from {@link PlayStore}: products are
 * what was asked for, purchases only those a test put there, and a purchase flow ends as the user
 * cancelling.
 */
public class BillingClientImpl extends BillingClient {
    private final PurchasesUpdatedListener purchasesListener;
    private BillingClientStateListener stateListener;

    public BillingClientImpl(Context context, PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        stateListener = listener;
        PlayStore.connected.add(this);
        // isReady turns true whatever setupResponseCode is, while Play leaves a client whose setup
        // failed not ready.
        listener.onBillingSetupFinished(new BillingResult(PlayStore.setupResponseCode, ""));
    }

    @Override
    public void endConnection() {
        PlayStore.connected.remove(this);
        stateListener = null;
    }

    @Override
    public boolean isReady() {
        return stateListener != null;
    }

    /** Play ends the connection: the client hears it like a dropped service. */
    void disconnect() {
        BillingClientStateListener listener = stateListener;
        endConnection();
        if (listener != null) {
            listener.onBillingServiceDisconnected();
        }
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            // Every requested product comes back, made from its id and type, while Play returns
            // only the products set up for the app.
            list.add(ProductDetails.of(product.productId, product.productType));
        }
        listener.onProductDetailsResponse(result(), list);
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> list = new ArrayList<>();
        if (isReady()) {
            for (Purchase purchase : PlayStore.purchases) {
                if (params.productType.equals(purchase.type)) {
                    list.add(purchase);
                }
            }
        }
        listener.onQueryPurchasesResponse(result(), list);
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult launched = result();
        // Unpaid: the user backs out of the purchase screen.
        return launched.getResponseCode() == BillingResponseCode.OK
                ? new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled")
                : launched;
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult result = owned(params.purchaseToken);
        if (result.getResponseCode() == BillingResponseCode.OK) {
            PlayStore.acknowledged.add(params.purchaseToken);
        }
        listener.onAcknowledgePurchaseResponse(result);
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        BillingResult result = owned(params.purchaseToken);
        if (result.getResponseCode() == BillingResponseCode.OK) {
            PlayStore.purchases.removeIf(p -> p.getPurchaseToken().equals(params.purchaseToken));
        }
        listener.onConsumeResponse(result, params.purchaseToken);
    }

    private BillingResult owned(String token) {
        if (!isReady()) {
            return result();
        }
        for (Purchase purchase : PlayStore.purchases) {
            if (purchase.getPurchaseToken().equals(token)) {
                return new BillingResult(BillingResponseCode.OK, "");
            }
        }
        return new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
    }

    private BillingResult result() {
        return isReady()
                ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
    }
}
