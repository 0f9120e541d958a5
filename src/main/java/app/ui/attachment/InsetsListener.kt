/*
 * Turns window insets into view padding for each requested side: top uses the status bar inset,
 * bottom the keyboard inset while it is visible and the system bar inset otherwise, and horizontal
 * the largest left or right bar or cutout inset on both edges. Only the edges of listed sides
 * change; the rest keep their current padding.
 */
package app.ui.attachment

import android.view.View
import android.view.WindowInsets

class InsetsListener(
    private val sides: Array<out InsetSide>,
) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        val imeVisible = insets.isVisible(WindowInsets.Type.ime())
        // Sides apply in array order, each keeping the padding earlier sides set, so a repeated
        // side just rewrites the same edge.
        for (side in sides) {
            when (side) {
                InsetSide.TOP -> {
                    val top = insets.getInsets(WindowInsets.Type.statusBars()).top
                    v.setPadding(v.paddingLeft, top, v.paddingRight, v.paddingBottom)
                }
                InsetSide.BOTTOM -> {
                    // While the keyboard is shown, pad above it instead of above the system bars
                    val bottomInsets = if (imeVisible) {
                        insets.getInsets(WindowInsets.Type.ime())
                    } else {
                        insets.getInsets(WindowInsets.Type.systemBars())
                    }
                    v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottomInsets.bottom)
                }
                InsetSide.HORIZONTAL -> {
                    val systemBars = insets.getInsets(WindowInsets.Type.systemBars())
                    val cutout = insets.getInsets(WindowInsets.Type.displayCutout())
                    // Both sides get the largest of the system bar and cutout insets
                    val horizontal = maxOf(systemBars.right, cutout.right, systemBars.left, cutout.left)
                    // For example, bars left 0 and right 0 with a cutout left of 80 pad both edges
                    // by 80.
                    v.setPadding(horizontal, v.paddingTop, horizontal, v.paddingBottom)
                }
            }
        }
        // Returned unchanged; no insets are consumed here.
        return insets
    }
}
