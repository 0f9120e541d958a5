/*
 * Runs a callback when an animation ends; start and repeat events do nothing.
 */
package animation

import android.view.animation.Animation

internal class AnimationEndListener(val callback: () -> Unit) : AnimationListenerAdapter() {

    override fun onAnimationEnd(animation: Animation?) {
        callback.invoke()
    }
}
