/*
 * A single static call that sets the cutout mode on the given window attributes; they take effect
 * once applied to the window.
 */
package androidx.activity

import android.view.WindowManager

/**
 * The API 28 window call of LanviTecActivity under its short name: the promo draws into the
 * display cutout along the short edges, so a notch leaves no bar.
 */
object o_2 {
    @JvmStatic
    fun e(attributes: WindowManager.LayoutParams) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
}
