// Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android), an attribution service that is not
// rebuilt here. Only the members the SDK calls; it records what it is given.
package com.adjust.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Adjust {

    /** What the SDK handed over, in order. */
    public static final List<AdjustEvent> events = Collections.synchronizedList(new ArrayList<>());
    public static final List<AdjustAdRevenue> adRevenues = Collections.synchronizedList(new ArrayList<>());
    public static volatile boolean enabled = true;
    public static volatile String pushToken;
    public static volatile int forgetMeRequests;

    private Adjust() {}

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

    public static void gdprForgetMe(Context context) {
        forgetMeRequests++;
    }
}
