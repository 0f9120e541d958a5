package activity.tracker

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * @param activity The activity that will have to be watched for window focus
 * @param onFocusChanged The listener that will listen to focus change event.
 */
internal class WindowFocusTracker(
    activity: Activity,
    val onFocusChanged: FocusChangeHandler,
) {

    /**
     * Held weakly so the tracker does not keep a destroyed activity alive.
     */
    val activityRef = WeakReference(activity)
    /**
     * Null means no focus event has been seen yet.
     */
    var hasFocus: Boolean? = null
    /**
     * Kept as a field so the same instance can later be removed from the view tree observer.
     */
    val focusListener = WindowFocusListener(this)

    /**
     * Attaches focus listener to keep track for focus
     */
    init {
        // If the activity is already gone, no listener is attached.
        activityRef.get()?.let {
            it.window.decorView.rootView.viewTreeObserver?.addOnWindowFocusChangeListener(
                focusListener
            )
        }
    }
}
