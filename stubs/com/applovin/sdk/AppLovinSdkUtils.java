package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for AppLovin's SDK utilities: runs work on the main thread, converts pixels to dp. */
public final class AppLovinSdkUtils {
    public static int pxToDp(android.content.Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density);
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else new Handler(Looper.getMainLooper()).post(runnable);
    }
}
