package activity.tracker

import android.view.ViewTreeObserver

/**
 * @param tracker The window focus tracker instance.
 */
internal class WindowFocusListener(
    private val tracker: WindowFocusTracker,
) : ViewTreeObserver.OnWindowFocusChangeListener {

    /**
     * The tracker starts with a null focus, so the first callback always passes this check.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Ignore a focus state that is already known
        if (tracker.hasFocus != hasFocus) {
            // Stored before notifying so the handler sees the new value.
            tracker.hasFocus = hasFocus
            // Notify a listener that window focus has changed
            tracker.onFocusChanged(hasFocus)
        }
    }
}
