/*
 * A single static call, for API 29 and up, that turns off the status-bar contrast scrim on a
 * window.
 */
package androidx.activity

import android.view.Window

/**
 * The API 29 window call of EasyUtils.SetStatusBarStyle under its short name: the system draws no
 * contrast scrim behind the status bar, so the colour set stays as it is.
 */
object p_2 {
    @JvmStatic
    fun g(window: Window) {
        window.isStatusBarContrastEnforced = false
    }
}
