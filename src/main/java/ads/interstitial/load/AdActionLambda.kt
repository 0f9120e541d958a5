/*
 * Runs a no-argument callback whose behaviour depends on an integer kind. Kind 0 dismisses an
 * interstitial controller's loaded ad and finishes its resumed activity. Kind 1 hides a view. Any
 * other kind ends a battery-consumption interval on a tracker and sends an analytics event. Each
 * branch casts the target to the type it needs, so the caller must pair each kind with the
 * matching target or the cast throws.
 */
package ads.interstitial.load

import analytics.AnalyticsSender
import android.view.View
import app.info.EasyBatteryInfo
import com.lorrafen.ads.AdsHelper
import com.lorrafen.analytics.event.AnalyticsEvent
import consumption.BatteryConsumption
import consumption.BatteryState
import consumption.ConsumptionTracker
import java.util.logging.Level
import timeformat.DurationFormatter

/**
 * Runs one of three actions on [target], chosen by [kind].
 */
class AdActionLambda(private val kind: Int, private val target: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // Here the target must be an InterstitialLoadCycle; any other type throws
                // ClassCastException.
                val controller = target as InterstitialLoadCycle
                // When no ad is loaded, the safe call skips dismissal, but the activity can still
                // be finished below.
                controller.loadedAd?.dismiss()

                val activity = controller.activityTracker.resumedActivity
                if (activity != null) {
                    // The activity is finished only when AdsHelper's validity check accepts it.
                    if (AdsHelper.isActivityValid(activity)) {
                        activity.finish()
                    }
                }
            }

            1 -> {
                val view = target as View
                view.visibility = View.GONE
            }

            else -> {
                // Each log line in this branch is emitted only while EasyBatteryInfo.isEnabled is
                // true.
                if (EasyBatteryInfo.isEnabled) {
                    EasyBatteryInfo.logger.log(Level.INFO, "[Consumption] On interval end")
                }

                // Closes the running interval and reports the battery consumption measured over it
                val tracker = target as ConsumptionTracker
                val intervalStart = tracker.intervalStart
                // The interval is cleared before the checks below, so a second call finds it null
                // and takes the force-end path instead of reporting the same interval twice.
                tracker.intervalStart = null
                var consumption: BatteryConsumption? = null
                if (intervalStart == null) {
                    if (EasyBatteryInfo.isEnabled) {
                        EasyBatteryInfo.logger.log(
                            Level.WARNING,
                            "[Consumption] onIntervalEnd, interval not started, force end"
                        )
                    }
                } else {
                    // The end state is read fresh from the provider and stamped with the current
                    // wall-clock time, and that timestamp later bounds the foreground length.
                    val batteryInfo = tracker.batteryInfoProvider.getBatteryInfo()
                    val currentState = BatteryState(
                        batteryInfo.level,
                        batteryInfo.health,
                        batteryInfo.temperature,
                        System.currentTimeMillis()
                    )
                    val startState = intervalStart.startState
                    // Without a start state no consumption is built, so the branch ends in the
                    // severe log, just as when no interval was running.
                    if (startState != null) {
                        consumption = BatteryConsumption(
                            intervalStart.foregroundStartTime,
                            intervalStart.duration,
                            startState,
                            currentState,
                            intervalStart.isCharging
                        )
                    }
                }

                if (consumption != null) {
                    val builder = AnalyticsEvent.Builder("ad_battery_consumption")
                    tracker.eventFactory.commonParams.addTo(builder)
                    // Duration and foreground length are sent as formatted strings; the foreground
                    // length runs from the interval's foreground start to the end state's
                    // timestamp.
                    builder.putString(DurationFormatter.format(4, consumption.duration), "time_1s")
                    val endState = consumption.endState
                    builder.putString(
                        DurationFormatter.formatBetween(4, consumption.foregroundStartTime, endState.timestamp),
                        "foreground_length_1s"
                    )
                    val startState = consumption.startState
                    builder.putInt(startState.level, "battery_level_start")
                    builder.putInt(endState.level, "battery_level_end")
                    // Temperatures skip the builder's put helpers and go straight into its params,
                    // with the key first instead of the value first.
                    builder.params.putFloat("battery_temperature_start", startState.temperature)
                    builder.params.putFloat("battery_temperature_end", endState.temperature)
                    // Any health code outside the five listed, for example 1 or 6, is reported as
                    // unknown.
                    val health = when (endState.health) {
                        2 -> "good"
                        3 -> "overheat"
                        4 -> "dead"
                        5 -> "over_voltage"
                        7 -> "cold"
                        else -> "unknown"
                    }
                    builder.putString(health, "battery_health")
                    // The event carries the charging flag as an int, 1 for charging and 0
                    // otherwise.
                    builder.putInt(if (consumption.isCharging) 1 else 0, "charger")
                    AnalyticsSender.send(builder.build())
                } else {
                    if (EasyBatteryInfo.isEnabled) {
                        EasyBatteryInfo.logger.log(
                            Level.SEVERE,
                            "[Consumption] Can't send battery consumption, data is missing"
                        )
                    }
                }
            }
        }
    }
}
