/*
 * Switches battery tracking on or off from a boolean. Starting stores a job built from the battery
 * provider's updates and a running interval timer on the tracker. Stopping clears both, along with
 * the interval.
 */
package app.battery.consumption

import app.info.EasyBatteryInfo.Companion as DefaultLog
import timer.IntervalTimer
import tracking.TrackerAction

internal class TrackingToggle(
    private val tracker: BatteryConsumptionTracker
) {
    operator fun invoke(isTracking: Boolean) {
        if (isTracking) {
            startTracking()
        } else {
            stopTracking()
        }
    }

    /**
     * Starts battery info tracking using settings from received config.
     */
    private fun startTracking() {
        DefaultLog.info { "[Consumption] Start tracking" }

        // The interval is read once at start, so a later change to settings leaves the running
        // timer unaffected until tracking restarts.
        val intervalMillis = tracker.settings.trackingIntervalMillis
        val batteryInfoReceiver = EnabledChangeHandler(tracker)
        // The job is kept on the tracker so that stopTracking can pass it to my.c_2.a.
        tracker.job = uy.g(
            tracker.batteryProvider.updates,
            { batteryInfoReceiver(it) },
            ny.a_2.d,
            ny.a_2.c
        ).q()
        val timer = IntervalTimer(
            intervalMillis,
            IntervalStarter(tracker, intervalMillis),
            TrackerAction(tracker, 2)
        )
        timer.start()
        tracker.snapshot = timer
    }

    /**
     * Stops battery info tracking and clears used data.
     */
    private fun stopTracking() {
        DefaultLog.info { "[Consumption] Stop tracking" }

        // The null-safe calls mean stopping without a prior start only logs and clears fields.
        tracker.snapshot?.stop()
        tracker.snapshot = null
        tracker.interval = null
        tracker.job?.let { my.c_2.a(it) }
        tracker.job = null
    }
}
