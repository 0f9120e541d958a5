/*
 * Reports the device's battery readings and whether external power is connected. At construction,
 * the chargingState field is seeded from a one-off battery read. It then subscribes to the
 * system's power connect and disconnect broadcasts and pushes each resulting Boolean into that
 * same field, which updates exposes. getBatteryState does no caching and reads the battery
 * broadcast again on each call.
 */
package app.battery

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.core.content.ContextCompat
import app.info.EasyBatteryInfo
import broadcast.IntentBroadcastSource
import batteryinfo.BatteryProvider
import gy.n_2
import hz.a_2
import uy.g
import rx.publish.k_2
import rx.publish.v_2

internal class BatteryMonitor(private val context: Context) : BatteryProvider {

    private val chargingState: a_2<Boolean>

    init {
        // The starting charging value comes from a direct battery read at construction time, not
        // from the first broadcast.
        chargingState = a_2.w(readBatteryStatus().plugged)
        // power events filtered to connect/disconnect and mapped to "is connected"
        val powerConnectionEvent = v_2(
            k_2(
                n_2.h(
                    IntentFilter().apply {
                        // Only these two actions are registered, so level or temperature changes
                        // never reach chargingState.
                        addAction(Intent.ACTION_POWER_CONNECTED)
                        addAction(Intent.ACTION_POWER_DISCONNECTED)
                    }.let { IntentBroadcastSource(context, it) }
                ).u(hy.a_2.a()),
                PowerActionFilter.POWER_EVENT_FILTER
            ),
            PowerConnectedFilter.POWER_CONNECTED_FILTER
        )

        g(
            powerConnectionEvent,
            { isCharging: Boolean ->
                EasyBatteryInfo.logger.i { "Battery isCharging: $isCharging" }
                // Each event's Boolean replaces the current charging value after being logged.
                chargingState.b(isCharging)
            },
            ny.a_2.d,
            ny.a_2.c
        ).q()
    }

    /**
     * Returns the same instance the init block seeds and feeds.
     */
    override val updates get() = chargingState

    override fun getBatteryState() = readBatteryStatus()

    fun readBatteryStatus(): BatteryStatus {
        // A null receiver registers nothing and only returns the last sticky
        // ACTION_BATTERY_CHANGED intent, or null if there is none.
        val batteryStatus: Intent? =
            IntentFilter(Intent.ACTION_BATTERY_CHANGED).let { ifilter ->
                ContextCompat.registerReceiver(context, null, ifilter, ContextCompat.RECEIVER_NOT_EXPORTED)
            }

        // With no intent, every field falls back: level 0, temperature 0, health unknown, plugged
        // false.
        val batteryLevel = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) ?: 0
        // The extra is in tenths of a degree Celsius, so a raw 305 becomes 30.5f.
        val temperature: Float =
            (batteryStatus?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0) / 10.0f
        val healthStatus = batteryStatus?.getIntExtra(
            BatteryManager.EXTRA_HEALTH,
            BatteryManager.BATTERY_HEALTH_UNKNOWN
        ) ?: BatteryManager.BATTERY_HEALTH_UNKNOWN

        val chargePlug: Int = batteryStatus?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0
        // Any nonzero plug type counts as plugged, and 0 means running on battery.
        val plugged = chargePlug != 0

        return BatteryStatus(
            level = batteryLevel,
            temperature = temperature,
            health = healthStatus,
            plugged = plugged
        )
    }
}
