/*
 * Animation listener with empty callbacks, so subclasses override only start or end.
 */
package animation

import android.view.animation.Animation

internal open class AnimationListenerAdapter : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) = Unit
    /**
     * Final, so repeat events always stay a no-op in every subclass.
     */
    final override fun onAnimationRepeat(animation: Animation?) = Unit
    override fun onAnimationEnd(animation: Animation?) = Unit
}
