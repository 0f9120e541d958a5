package app.analytics.spent

import app.analytics.spent.SpentTimeTracker.Companion.SAVED_INTERVAL
import kotlinx.coroutines.delay

internal class MigrateIntervalCoroutine(
    private val timestamp: Long,
    private val tracker: SpentTimeTracker,
    private val callback: TrackingStartAction
) {

    suspend fun run() {
        // Wait until the interval will be done
        val delta = SAVED_INTERVAL - timestamp % SAVED_INTERVAL
        // Example: timestamp 23 gives delta 10 - 3 = 7, so the wait is 7000 ms.
        delay(delta * 1000L)

        // Update and save new spent time value
        tracker.storage.spentTimeSeconds = timestamp + delta

        // Runs only after the stored value lands on a multiple of SAVED_INTERVAL.
        callback()
    }
}
