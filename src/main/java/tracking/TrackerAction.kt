/*
 * Reads the tracker's open interval, pairs its start snapshot with a battery reading taken now,
 * and sends one event built from both. The tracker's interval field is the state it shares with
 * the code that opens intervals; every call leaves that field null, whether an event goes out or
 * not.
 */
package tracking

import analytics.Analytics
import app.battery.consumption.BatteryConsumptionData
import app.battery.consumption.BatteryConsumptionInterval
import app.battery.consumption.BatteryConsumptionTracker
import app.info.EasyBatteryInfo
import com.lorrafen.analytics.event.AnalyticsEvent
import java.util.logging.Level
import timeformat.TimeFormatter

/**
 * Ends the tracker's open battery consumption interval ([kind] 2, as the interval timer calls it)
 * and reports what the battery lost over it as "ad_battery_consumption".
 */
internal class TrackerAction(
    private val tracker: BatteryConsumptionTracker,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        EasyBatteryInfo.easyBattery.log(Level.INFO) { "[Consumption] On interval end" }
        // Kept in a local so the start data survives the field being cleared.
        val started = tracker.interval
        // Cleared first, so the interval counts as ended even when nothing is sent.
        tracker.interval = null
        val startData = started?.startData
        // A missing interval and one lacking start data both stop here, and nothing is tracked.
        if (started == null || startData == null) {
            EasyBatteryInfo.easyBattery.log(Level.WARNING) { "[Consumption] onIntervalEnd, interval not started, force end" }
            return
        }
        // Only level, temperature and health are taken from this reading.
        val state = tracker.batteryProvider.getBatteryState()
        val interval = BatteryConsumptionInterval(
            foregroundStartTimestamp = started.foregroundStartTimestamp,
            trackingIntervalMillis = started.trackingIntervalMillis,
            startData = startData,
            endData = BatteryConsumptionData(System.currentTimeMillis(), state.level, state.temperature, state.health),
            wasCharged = started.wasCharged,
        )
        val builder = AnalyticsEvent.Builder("ad_battery_consumption")
        builder.put(TimeFormatter.formatDuration(4, interval.trackingIntervalMillis), "time_1s")
        // Runs from the foreground start, not from the interval start, to the end reading's
        // timestamp.
        builder.put(
            TimeFormatter.formatRemaining(4, interval.foregroundStartTimestamp, interval.endData.timestamp),
            "foreground_length_1s"
        )
        // Both ends are sent; e.g. 80 and 77 show a 3-point drop over the interval.
        builder.put(interval.startData.batteryLevel, "battery_level_start")
        builder.put(interval.endData.batteryLevel, "battery_level_end")
        // Temperatures are written into params directly as floats rather than through put.
        builder.params.putFloat("battery_temperature_start", interval.startData.batteryTemperature)
        builder.params.putFloat("battery_temperature_end", interval.endData.batteryTemperature)
        // Health codes other than these five are reported as unknown.
        val health = when (interval.endData.batteryHealth) {
            2 -> "good"
            3 -> "overheat"
            4 -> "dead"
            5 -> "over_voltage"
            7 -> "cold"
            else -> "unknown"
        }
        // Only the end reading's health is sent; e.g. code 6 reports unknown.
        builder.put(health, "battery_health")
        // Sent as 1 or 0 rather than as a boolean.
        builder.put(if (interval.wasCharged) 1 else 0, "charger")
        Analytics.track(builder.build())
    }
}
