/*
 * Fades views in and out with XML animations, switching visibility through the start and end
 * listeners.
 */
package animation

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import app.storage2.isTablet
import com.lorrafen.hidden.spots.R

internal class ViewFader(private val context: Context) {

    val animationsEnabled: Boolean = context.isTablet()

    fun fadeIn(view: View) {
        // Views that are already visible are left alone, so a repeated call does not restart the
        // fade.
        if (view.visibility != View.VISIBLE) {
            AnimationUtils.loadAnimation(context, R.anim.eb_consent_fade_in)
                .apply {
                    // Visibility changes when the animation starts, so the view is shown for the
                    // whole fade-in.
                    setAnimationListener(AnimationStartListener {
                        view.visibility = View.VISIBLE
                    })
                    view.startAnimation(this)
                }
        }
    }

    fun fadeOut(view: View, onEnd: (() -> Unit)?) {
        // Only visible views fade out; for any other view, onEnd is never called.
        if (view.visibility == View.VISIBLE) {
            AnimationUtils.loadAnimation(context, R.anim.eb_consent_fade_out)
                .apply {
                    setAnimationListener(AnimationEndListener {
                        // The view becomes GONE first, so onEnd sees it already removed from
                        // layout.
                        view.visibility = View.GONE
                        onEnd?.invoke()
                    })
                    view.startAnimation(this)
                }
        }
    }
}
