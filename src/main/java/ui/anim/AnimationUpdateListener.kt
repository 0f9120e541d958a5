/*
 * Animates a view's height frame by frame and re-lays out its container.
 */
package ui.anim

import android.animation.ValueAnimator
import android.view.View

class AnimationUpdateListener(
    private val view: View,
    private val container: View
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // Needs an animator that yields Int values, such as one from ValueAnimator.ofInt. Other
        // value types throw ClassCastException.
        val newHeight = valueAnimator.animatedValue as Int
        val newLayoutParams = view.layoutParams
        newLayoutParams.height = newHeight
        view.layoutParams = newLayoutParams

        // This makes the container re-measure around the child's changed height.
        container.requestLayout()
    }
}
