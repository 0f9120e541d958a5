package app.analytics.spent

import ads.coroutines.CoroutineScopes
import app.analytics.spent.SpentTimeTracker.Companion.SAVED_INTERVAL
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ForegroundCollector(private val tracker: SpentTimeTracker) {

    /** The interval completion started in the foreground; leaving the foreground cancels it. */
    private var migrateJob: Job? = null

    suspend operator fun invoke(isForeground: Boolean) {
        if (isForeground) {
            val action = TrackingStartAction(tracker)

            val spentTime = tracker.storage.spentTimeSeconds
            // Stored spent time is in seconds; when it already sits on a SAVED_INTERVAL boundary
            // the deferred action runs at once, otherwise the interval is first completed.
            if (spentTime % SAVED_INTERVAL == 0L) {
                action()
            } else {
                // Force to start a new interval at 0s point
                migrateJob = CoroutineScopes.defaultScope.launch {
                    MigrateIntervalCoroutine(spentTime, tracker, action).run()
                }
            }
        } else {
            // Going to background cancels any running tracking job and clears the reference.
            migrateJob?.cancel()
            migrateJob = null
            tracker.trackingJob?.let { my.c_2.a(it) }
            tracker.trackingJob = null
        }
    }
}
