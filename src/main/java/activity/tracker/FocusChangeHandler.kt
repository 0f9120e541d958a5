package activity.tracker

import android.app.Activity

/**
 * Postpones blocking only from resumed, and unblocking only from blocked; other states ignore
 * focus changes.
 */
internal class FocusChangeHandler(
    private val tracker: ActivityTrackerImpl,
    private val activity: Activity,
) : (Boolean) -> Unit {

    override fun invoke(focus: Boolean) {
        // Cancel any postponed notification
        tracker.postponeJob?.cancel()
        // Any pending block is dropped, so regaining focus within the delay cancels it.
        tracker.postponeJob = null
        // Current state of this activity
        val state = tracker.activityStates[activity.hashCode()]?.state
        // Handle any state change
        if (!focus) {
            // Resumed
            if (state == 102) {
                // postpone transition to the blocked state (300)
                // when the activity window lost focus
                tracker.postponeState(activity, 300)
            }
        } else {
            // Blocked
            if (state == 300) {
                // if user returns to activity we will have to unblock it (301)
                tracker.postponeState(activity, 301)
            }
        }
    }
}
