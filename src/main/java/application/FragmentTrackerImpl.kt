/*
 * Maps each emission of the activity tracker's stateFlow to a foreground or background code. The
 * code comes from the tracker's started count and its configuration flag, so the emitted value
 * itself is ignored.
 */
package application

import activity.tracker.ActivityTrackerImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Reads the application state from the activity tracker: in the background once no activity is
 * started, unless the last one stopped only to change its configuration (as the session tracker
 * does).
 */
class FragmentTrackerImpl(private val activityTracker: ActivityTrackerImpl) : FragmentTracker {

    /**
     * Read afresh on each access. While a configuration change is under way, zero started
     * activities still count as foreground.
     */
    private val current: Int
        get() = if (activityTracker.startedCount > 0 || activityTracker.changingConfigurations) {
            FragmentTracker.FOREGROUND
        } else {
            FragmentTracker.BACKGROUND
        }

    override fun stateFlow(withCurrent: Boolean): Flow<Int> {
        // The current state leads so that without it only real changes pass.
        val states = activityTracker.stateFlow.map { current }.onStart { emit(current) }.distinctUntilChanged()
        // drop(1) skips only the leading current state, because distinctUntilChanged has already
        // removed repeats.
        return if (withCurrent) states else states.drop(1)
    }
}
