/*
 * Emits at most one tracked activity whose state is in the given array, and nothing when none
 * matches; an empty array matches any state.
 */
package activity.tracker

import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector

internal class StateActivityCollector(
    private val tracker: ActivityTrackerImpl,
    private val states: IntArray,
) {
    suspend operator fun invoke(collector: FlowCollector<Activity>) {
        // Grab currently running activity
        tracker.findActivity(states.copyOf())?.let {
            collector.emit(it)
        }
    }
}
