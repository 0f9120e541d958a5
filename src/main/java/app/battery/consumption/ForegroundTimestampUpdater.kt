/*
 * Records the current wall-clock time as the tracker's foreground start whenever state 101
 * arrives.
 */
package app.battery.consumption

private class ForegroundTimestampUpdater(
    private val tracker: BatteryConsumptionTracker
) {
    operator fun invoke(state: Int) {
        // State 101 starts a foreground period
        if (state == 101) {
            // Each later 101 overwrites the earlier timestamp, so only the latest start is kept.
            tracker.foregroundStartTimestamp = System.currentTimeMillis()
        }
    }
}
