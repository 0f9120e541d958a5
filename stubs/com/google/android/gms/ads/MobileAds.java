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
    private static volatile boolean initialized;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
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
