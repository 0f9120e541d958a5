package app.ui.attachment

import android.os.Build
import android.view.View

/**
 * Applies the window insets as padding for the given [sides], on API 35 and above only.
 */
fun View.applyEdgeInsets(vararg sides: InsetSide) {
    // Replaces any OnApplyWindowInsetsListener already set on this view.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        setOnApplyWindowInsetsListener(InsetsListener(sides))
    }
}
