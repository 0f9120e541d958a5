package app.consent.ui

import android.app.Activity
import window.SystemBarsStyler

/** The consent screens' system bars, with [lightStatusBar] as the status bar colour (null keeps the theme's). */
internal fun Activity.setup(lightStatusBar: Int?) = SystemBarsStyler.applySystemBarStyle(this, lightStatusBar)
