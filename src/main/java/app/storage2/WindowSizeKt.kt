/*
 * Full window size in pixels, taken from the current window metrics on API 30+ and from the
 * default display's real size before that.
 */
package app.storage2

import android.content.Context
import android.graphics.Point
import android.os.Build

fun Context.getWindowSize(): Point? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val metrics = applicationContext.windowManager?.currentWindowMetrics
        Point(metrics?.bounds?.width() ?: return null, metrics.bounds.height())
    } else {
        // Null when no window manager is available
        windowManager?.let { manager -> Point().also { manager.defaultDisplay.getRealSize(it) } }
    }
}
