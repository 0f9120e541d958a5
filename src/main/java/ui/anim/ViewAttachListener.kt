/*
 * Ends a running animation once the view leaves the window. It unregisters itself on that first
 * detach, so it acts only once.
 */
package ui.anim

import android.animation.ValueAnimator
import android.view.View

class ViewAttachListener(
    private val view: View,
    private val animator: ValueAnimator
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        // no op
    }

    override fun onViewDetachedFromWindow(v: View) {
        view.removeOnAttachStateChangeListener(this)
        if (animator.isRunning) {
            // end() jumps the animator to its final value instead of leaving it mid-way.
            animator.end()
        }
    }
}
