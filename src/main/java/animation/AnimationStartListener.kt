/*
 * Runs a callback when an animation starts; end and repeat events do nothing.
 */
package animation

import android.view.animation.Animation

internal class AnimationStartListener(val callback: () -> Unit) : AnimationListenerAdapter() {

    override fun onAnimationStart(animation: Animation?) {
        callback.invoke()
    }
}
