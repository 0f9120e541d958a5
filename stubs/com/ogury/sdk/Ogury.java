package com.ogury.sdk;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Ogury SDK's entry point: records the privacy data it is given; start succeeds
 * on the main thread unless a test set {@link #testStartError}. Its ads answer no fill unless a test
 * set {@link #testFill}. Nothing reaches Ogury.
 */
public final class Ogury {
    /** Set by a test to make loads fill. */
    public static volatile boolean testFill;
    /** Set by a test to make start fail. */
    public static volatile com.ogury.core.OguryError testStartError;

    private static volatile boolean started;

    /**
     * Context and asset key are ignored, unlike Ogury, which initializes with the app's asset key.
     */
    public static void start(Context context, String assetKey, OguryOnStartListener listener) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            com.ogury.core.OguryError error = testStartError;
            started = error == null;
            if (listener == null) {
                return;
            }
            if (error != null) {
                listener.onFailed(error);
            } else {
                listener.onStarted();
            }
        });
    }

    public static boolean isStarted() {
        return started;
    }

    public static final Map<String, Object> privacyData = new HashMap<>();

    public static void setPrivacyData(Context context, String key, boolean value) {
        privacyData.put(key, value);
    }
}
