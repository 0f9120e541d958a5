/*
 * Gathers thin forwards to the shared default and range helpers, so mappers call one object; it
 * holds no state.
 */
package util

import app.ranges.RangeUtils
import defaults.ConfigDefaults
import defaults.DefaultValues
import java.util.concurrent.TimeUnit

/**
 * How the ad-type config mappers read optional config values: flags (1 on, 0 off, anything else
 * the default), numbers kept only inside their range, durations kept only from a lower bound.
 */
internal object ConfigValues {

    fun isEnabled(default: Boolean, value: Int?): Boolean = ConfigDefaults.toBoolean(default, value)

    fun <T : Comparable<T>> coerce(value: T?, min: T?, minInclusive: Boolean, max: T?, default: T, flags: Int): T =
        DefaultValues.get(value, min, minInclusive, max, default, flags)

    fun duration(value: Long?, unit: TimeUnit, min: Long, default: Long): Long =
        RangeUtils.coerceInTimeRange(value, unit, min, default)

    /**
     * Checks only the lower bound and gives no fallback value.
     */
    fun isAtLeast(value: Long?, unit: TimeUnit, min: Long): Boolean = RangeUtils.isInTimeRange(value, unit, min)

    /**
     * Unlike the others, no range check: any non-null value, negatives included, is kept.
     */
    fun orDefault(value: Int?, default: Int): Int = value ?: default
}
