/*
 * Converts sizes and reads the status bar height for Unity callers, using the resources of
 * UnityPlayer.currentActivity, which must be set before either method runs.
 */
package com.lorrafen.core;

import android.content.res.Resources;
import android.util.TypedValue;

import androidx.annotation.Keep;

import com.unity3d.player.UnityPlayer;

@SuppressWarnings("unused")
@Keep
public class CoreUnityUtils {

    @Keep
    public static int PointsToPixels(int points) {
        Resources r = UnityPlayer.currentActivity.getResources();
        // Points are treated as density-independent pixels and the result is truncated: 10 points
        // at density 2.75 gives 27.5, returned as 27.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, points, r.getDisplayMetrics());
        return px;
    }

    @Keep
    public static int GetStatusBarHeight() {
        int resourceId = UnityPlayer.currentActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int result = 0;
        // getIdentifier returns 0 when the resource is absent, so the height then stays 0.
        if (resourceId > 0) {
            result = UnityPlayer.currentActivity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
