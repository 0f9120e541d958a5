package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.Collections;

/**
 * Stand-in for Google Mobile Ads' (AdMob/GAM) entry point: initialization completes on the main
 * thread with no mediation adapters; nothing reaches Google's servers.
 */
public final class MobileAds {
    static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    /** Set by a test to make loads fill; otherwise every load answers no fill. */
    public static volatile boolean testFill;

    private static volatile boolean initialized;

    /** The revenue a filled stand-in ad reports: one cent, precise. */
    static AdValue testValue() {
        return AdValue.zza(AdValue.PRECISION_PRECISE, "USD", 10_000L);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The context is unused. Completion is posted to the main thread with an empty adapter
        // status map, where the SDK reports each mediation adapter's state.
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (listener != null) {
                listener.onInitializationComplete(Collections::emptyMap);
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
