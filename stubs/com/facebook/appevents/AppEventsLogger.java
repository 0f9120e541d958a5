package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

/**
 * Stand-in for the Meta (Facebook) SDK's AppEventsLogger: records the events and purchases it is
 * given.
 */
public class AppEventsLogger {
    public static final List<String> events = new ArrayList<>();
    public static final List<String> purchases = new ArrayList<>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /**
     * The parameters are dropped and only the name is kept, whereas Meta's logger sends both.
     */
    public void logEvent(String eventName, Bundle parameters) {
        events.add(eventName);
    }

    public void logPurchase(BigDecimal amount, Currency currency) {
        purchases.add(amount.toPlainString() + " " + currency.getCurrencyCode());
    }
}
