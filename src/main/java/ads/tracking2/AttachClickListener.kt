/*
 * Waits until the view is attached to a window, then installs a click handler that runs the ad
 * action.
 */
package ads.tracking2

import android.view.View
import android.widget.FrameLayout
import ads.interstitial.load.AdActionLambda

internal class AttachClickListener(
    private val targetView: FrameLayout,
    private val onClick: AdActionLambda
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        // One-shot: it unregisters from targetView first, so later attaches install nothing more.
        targetView.removeOnAttachStateChangeListener(this)
        view.setOnClickListener(ClickInvoker(onClick))
    }

    override fun onViewDetachedFromWindow(view: View) = Unit
}
