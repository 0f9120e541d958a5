/*
 * Undoes a click handler: on the first detach it unregisters itself from the held layout and
 * clears the detached view's click listener.
 */
package ads.tracking2

import android.view.View
import android.widget.FrameLayout

internal class DetachClearListener(private val view: FrameLayout) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        // do nothing
    }

    override fun onViewDetachedFromWindow(view: View) {
        this.view.removeOnAttachStateChangeListener(this)
        view.setOnClickListener(null)
    }
}
