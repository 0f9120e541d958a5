/*
 * Reports device memory for Unity as available/total in megabytes, read from ActivityManager
 * through the current Unity activity.
 */
package com.lorrafen.edm;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.Keep;

import com.unity3d.player.UnityPlayer;

import java.util.Locale;

@SuppressWarnings("unused")
@Keep
public final class RamUtils {

    @Keep
    public static String getRamUsage() {
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return String.format(Locale.US, "%s/%s", toMB(mi.availMem), toMB(mi.totalMem));
    }


    private static String toMB(long size) {
        // Example: 1572864000 bytes is 1500 MB; %.0f rounds to whole megabytes, and Locale.US
        // keeps ASCII digits with no grouping.
        double mb = (double)size / (1024 * 1024);
        return String.format(Locale.US, "%.0f", mb);
    }
}
