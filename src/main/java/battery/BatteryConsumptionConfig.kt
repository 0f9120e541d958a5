/*
 * Defines the battery tracking settings, a mutable Builder that holds their defaults, and a mapper
 * that copies valid values from the config DTO's battery.consumption section onto that builder.
 */
package battery

import config.ConfigDto
import java.util.concurrent.TimeUnit

/**
 * Battery consumption tracking as the config sets it: on or off, and the length of each measured
 * interval.
 */
interface BatteryConsumptionConfig {
    val isEnabled: Boolean
    val trackingIntervalMillis: Long
}

internal data class BatteryConsumptionConfigImpl(
    override val isEnabled: Boolean,
    override val trackingIntervalMillis: Long,
) : BatteryConsumptionConfig {

    /** Off, with one-minute intervals, unless set. */
    class Builder {
        var isEnabled: Boolean = false
        var trackingIntervalMillis: Long = TimeUnit.MINUTES.toMillis(1)

        fun build() = BatteryConsumptionConfigImpl(isEnabled, trackingIntervalMillis)
    }
}

/**
 * Reads the config's battery.consumption section: enabled is 1 to track, interval is in seconds
 * (a missing or non-positive one keeps the default).
 */
internal object BatteryConsumptionConfigMapper {
    fun parseConfig(dto: ConfigDto): BatteryConsumptionConfigImpl {
        val consumption = dto.battery?.consumption
        return BatteryConsumptionConfigImpl.Builder().apply {
            // Only exactly 1 enables tracking; 0, 2 or a missing section all leave it off.
            isEnabled = consumption?.enabled == 1
            // For example, 30 becomes 30000 ms, while 0, a negative value or a null interval keeps
            // the one-minute default.
            consumption?.trackingInterval?.takeIf { it > 0 }?.let { trackingIntervalMillis = TimeUnit.SECONDS.toMillis(it) }
        }.build()
    }
}
