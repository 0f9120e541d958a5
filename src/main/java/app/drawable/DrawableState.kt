/*
 * Holds a drawable with two Compose states: a tick counter that others bump, and a size first set
 * from DrawableSupport.intrinsicSize.
 */
package app.drawable

import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size

/**
 * The Compose state a drawable is painted from: [DrawableCallback] bumps [tick] on each invalidation so readers
 * redraw, and keeps [size] at the drawable's intrinsic size.
 */
class DrawableState(@JvmField val drawable: Drawable) {
    @JvmField
    val tick: MutableState<Int> = mutableStateOf(0)

    @JvmField
    val size: MutableState<Size> = mutableStateOf(DrawableSupport.intrinsicSize(drawable))
}
