/*
 * Provides the main-thread handler that DrawableCallback uses to schedule drawable runnables, and
 * converts a drawable's intrinsic size to a Compose Size.
 */
package app.drawable

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.geometry.Size

object DrawableSupport {
    val mainHandler: Lazy<Handler> = lazy(LazyThreadSafetyMode.NONE) {
        Handler(Looper.getMainLooper())
    }

    /**
     * Returns Size.Unspecified when either intrinsic dimension is negative; a zero dimension still
     * counts as a real size.
     */
    fun intrinsicSize(drawable: Drawable): Size =
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            Size(
                width = drawable.intrinsicWidth.toFloat(),
                height = drawable.intrinsicHeight.toFloat(),
            )
        } else {
            Size.Unspecified
        }
}
