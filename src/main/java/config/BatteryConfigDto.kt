/*
 * Holds the battery section, whose only part is consumption: an enabled value and a tracking
 * interval.
 */
package config

import zr.c_2

internal data class BatteryConfigDto(
    @c_2("consumption")
    val consumption: ConsumptionConfigDto?,
) {

    data class ConsumptionConfigDto(
        @c_2("enabled")
        val enabled: Int?,
        @c_2("interval")
        val trackingInterval: Long?,
    )
}
