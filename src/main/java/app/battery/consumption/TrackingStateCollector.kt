/*
 * Emits the tracker's current settings into the given collector and ignores the cause argument.
 */
package app.battery.consumption

import battery.BatteryConsumptionConfig
import kotlinx.coroutines.flow.FlowCollector

private class TrackingStateCollector(
    private val tracker: BatteryConsumptionTracker
) {
    suspend operator fun invoke(collector: FlowCollector<BatteryConsumptionConfig?>, cause: Throwable?) {
        // The emit happens whether cause is null or holds a failure.
        collector.emit(tracker.settings)
    }
}
