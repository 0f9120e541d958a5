package app.drawable

import android.graphics.drawable.Drawable

class DrawableCallback(
    @JvmField val state: DrawableState,
) : Drawable.Callback {

    override fun invalidateDrawable(d: Drawable) {
        // Bump the tick so that readers of it are invalidated
        state.tick.value += 1

        // Update the size from the drawable's intrinsic size.
        state.size.value = DrawableSupport.intrinsicSize(state.drawable)
    }

    override fun scheduleDrawable(d: Drawable, what: Runnable, time: Long) {
        // Drawable times are uptimeMillis values, which postAtTime expects, so frames of an
        // animated drawable run on the main thread at the requested moment.
        DrawableSupport.mainHandler.value.postAtTime(what, time)
    }

    override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        // Removes every pending post of this runnable from the main handler, not only the one
        // scheduled for d.
        DrawableSupport.mainHandler.value.removeCallbacks(what)
    }
}
