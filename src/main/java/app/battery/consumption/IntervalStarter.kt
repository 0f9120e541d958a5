/*
 * When invoked, opens a new battery consumption interval on the tracker and records a starting
 * battery snapshot. It will not replace an interval that is already open and logs a warning
 * instead, so interval must be set back to null, as the disabled path does, before another can
 * start.
 */
package app.battery.consumption

import app.info.EasyBatteryInfo
import java.util.logging.Level

internal class IntervalStarter(
    private val tracker: BatteryConsumptionTracker,
    private val startedAt: Long,
) : () -> Unit {

    override fun invoke() {
        EasyBatteryInfo.easyBattery.log(
            level = Level.INFO,
            message = { "[Consumption] On interval start" }
        )

        if (tracker.interval != null) {
            EasyBatteryInfo.easyBattery.log(
                level = Level.WARNING,
                message = { "[Consumption] onIntervalStart, interval already started, skipped" }
            )
            return
        }

        tracker.interval = BatteryConsumptionInterval.Builder().apply {
            //Update start state
            foregroundStartTimestamp = tracker.sessionId
            // Taken from the startedAt value passed to the constructor.
            trackingIntervalMillis = startedAt
            val state = tracker.batteryProvider.getBatteryState()
            startData = BatteryConsumptionData(
                batteryHealth = state.health,
                batteryTemperature = state.temperature,
                batteryLevel = state.level,
                timestamp = System.currentTimeMillis(),
            )
            // Starts as the tracker's current enabled flag; EnabledChangeHandler can raise it
            // later.
            wasCharged = tracker.enabled
        }
    }
}
