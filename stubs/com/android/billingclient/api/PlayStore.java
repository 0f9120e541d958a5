package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in's view of the Play Store account: empty (unpaid) unless a test's own call adds a
 * purchase. Tests may also drop the service connection or make setup fail.
 */
public final class PlayStore {
    static final List<Purchase> purchases = new ArrayList<>();
    static final List<String> acknowledged = new ArrayList<>();
    static final List<BillingClientImpl> connected = new ArrayList<>();
    static int setupResponseCode = BillingClient.BillingResponseCode.OK;

    private PlayStore() {
    }

    /** A test's own purchase, as Play would report it for [type] ("inapp" or "subs"). */
    public static void addPurchase(String type, Purchase purchase) {
        purchase.type = type;
        purchases.add(purchase);
    }

    public static boolean isAcknowledged(String purchaseToken) {
        return acknowledged.contains(purchaseToken);
    }

    /** How many clients hold a connection now. */
    public static int connections() {
        return connected.size();
    }

    /** Play drops every open connection. */
    public static void disconnectAll() {
        for (BillingClientImpl client : new ArrayList<>(connected)) {
            client.disconnect();
        }
    }

    public static void setSetupResponseCode(int code) {
        setupResponseCode = code;
    }

    public static void reset() {
        purchases.clear();
        acknowledged.clear();
        connected.clear();
        setupResponseCode = BillingClient.BillingResponseCode.OK;
    }
}
