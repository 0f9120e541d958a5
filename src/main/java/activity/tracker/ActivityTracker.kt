package activity.tracker

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/**
 * States are integer codes: 100 to 102 for created, started and resumed, 200 to 202 for paused,
 * stopped and destroyed, 300 and 301 for blocked and unblocked.
 */
interface ActivityTracker {

    /**
     * Tracks a host activity state. Notifies any changes to it.
     */
    val stateFlow: SharedFlow<Pair<Int, Activity>>

    /**
     * @return the current activity at the time of inquiry.
     */
    val currentActivity: Activity?

    /**
     * Listens for state change of specified host activity.
     *
     *
     * @param states Host activity states that it should listen to state for.
     * @return Activity that has the matching state in this flow.
     */
    fun observe(vararg states: Int): Flow<Activity>

    /**
     * @param state The state matchers.
     * @param predicate The predicate criteria.
     * @return Activity in the collection of given states that also passes the predicate.
     */
    fun findActivity(
        state: IntArray,
        predicate: ((Activity) -> Boolean)? = null,
    ): Activity?

    /**
     * @return an activity with resumed state.
     */
    fun getResumedActivity(): Activity?
}
