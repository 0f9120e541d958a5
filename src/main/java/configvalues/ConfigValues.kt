/*
 * Top-level functions that forward to ConfigValues, changing only argument names and order.
 */
package configvalues

import util.ConfigValues
import java.util.concurrent.TimeUnit

/** The ads config mapper's names for [ConfigValues]' readers. */
internal fun asBoolean(default: Boolean, value: Int?): Boolean = ConfigValues.isEnabled(default, value)

/**
 * Passes a fixed trailing 0 to ConfigValues.coerce, which callers cannot set.
 */
internal fun <T : Comparable<T>> coerceOrDefault(value: T?, min: T?, minInclusive: Boolean, max: T?, default: T): T =
    ConfigValues.coerce(value, min, minInclusive, max, default, 0)

internal fun isValidDuration(value: Long?, unit: TimeUnit, min: Long): Boolean = ConfigValues.isAtLeast(value, unit, min)

/**
 * Forwards both arguments unchanged.
 */
internal fun orDefault(value: Int?, default: Int): Int = ConfigValues.orDefault(value, default)
