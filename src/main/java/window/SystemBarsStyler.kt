/*
 * Shows the bars through the compat insets controller first, then sets the colour only when one is
 * given.
 */
package window

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Brings the system bars back on a consent screen (the splash may have hidden them), with an
 * optional status bar colour.
 */
internal object SystemBarsStyler {

    fun applySystemBarStyle(activity: Activity, statusBarColor: Int?) {
        val window = activity.window
        // systemBars covers both the status bar and the navigation bar.
        WindowCompat.getInsetsController(window, window.decorView)
            .show(WindowInsetsCompat.Type.systemBars())
        // A null colour leaves the window's current status bar colour as it is.
        if (statusBarColor != null) {
            window.statusBarColor = statusBarColor
        }
    }
}
