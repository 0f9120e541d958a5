package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for AppLovin's SDK utilities: runs work on the main thread. */
public final class AppLovinSdkUtils {
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else new Handler(Looper.getMainLooper()).post(runnable);
    }
}
