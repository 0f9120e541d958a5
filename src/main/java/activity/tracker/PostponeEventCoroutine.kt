/*
 * Waits the given delay, then reports the state to the tracker, so cancelling the running job
 * first suppresses the report.
 */
package activity.tracker

import android.app.Activity
import kotlinx.coroutines.delay

internal class PostponeEventCoroutine constructor(
    private val delayMillis: Long,
    private val tracker: ActivityTrackerImpl,
    private val activity: Activity,
    private val state: Int
) {
    suspend operator fun invoke() {
        delay(delayMillis)
        tracker.notifyState(activity, state)
    }
}
