package com.adjust.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Adjust attribution SDK (a service, not rebuilt here); only the members the code
 * calls. It records what it is given, and answers as an SDK that was never started: no adid (unless a test sets [adid])
 * and no attribution (asks for it wait until a test calls [deliverAttribution]).
 */
public final class Adjust {
    private static final AdjustInstance defaultInstance = new AdjustInstance();

    /** What the SDK handed over, in order. */
    public static final List<AdjustEvent> events = Collections.synchronizedList(new ArrayList<>());
    public static final List<AdjustAdRevenue> adRevenues = Collections.synchronizedList(new ArrayList<>());
    public static volatile boolean enabled = true;
    public static volatile String pushToken;
    public static volatile int forgetMeRequests;
    /** The Adjust id the SDK would have got from its server; null until a test sets it. */
    public static volatile String adid;

    /** The attribution Adjust's server reported; null until a test delivers one. */
    public static volatile AdjustAttribution attribution;
    private static final List<OnAttributionReadListener> attributionReaders = new ArrayList<>();

    private Adjust() {}

    public static AdjustInstance getDefaultInstance() {
        return defaultInstance;
    }

    public static void isEnabled(Context context, OnIsEnabledListener listener) {
        listener.onIsEnabledRead(enabled);
    }

    public static void getAdid(OnAdidReadListener listener) {
        listener.onAdidRead(adid);
    }

    public static void getAttribution(OnAttributionReadListener listener) {
        AdjustAttribution current;
        synchronized (attributionReaders) {
            current = attribution;
            if (current == null) attributionReaders.add(listener);
        }
        if (current != null) listener.onAttributionRead(current);
    }

    /** A test's attribution arriving from Adjust's server: it answers the waiting and later asks. */
    public static void deliverAttribution(AdjustAttribution value) {
        List<OnAttributionReadListener> waiting;
        synchronized (attributionReaders) {
            attribution = value;
            waiting = new ArrayList<>(attributionReaders);
            attributionReaders.clear();
        }
        for (OnAttributionReadListener listener : waiting) listener.onAttributionRead(value);
    }

    /**
     * Only appends to events and sends nothing; it also records while disable() has turned
     * tracking off, which the real SDK does not do.
     */
    public static void trackEvent(AdjustEvent event) {
        events.add(event);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        adRevenues.add(adRevenue);
    }

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }

    public static void setPushToken(String token, Context context) {
        pushToken = token;
    }

    /**
     * Only counts the request, while the real SDK sends a forget-me request to Adjust's backend.
     */
    public static void gdprForgetMe(Context context) {
        forgetMeRequests++;
    }
}
