/*
 * Maps raw remote-config numbers to usable values. Flags go through RangeUtils.toBooleanOrDefault
 * and ranged values through DefaultValues.get, so each rule lives in one function. The top-level
 * orDefault functions reach the same code for callers that want a plain or an extension call.
 */
package defaults

import app.ranges.RangeUtils.toBooleanOrDefault

/**
 * Fallbacks for remote-config values: a flag sent as 0/1 that is absent or out of range takes the
 * default.
 */
internal object ConfigDefaults {
    fun toBoolean(default: Boolean, value: Int?): Boolean = value.toBooleanOrDefault(default)

    /**
     * Gives the same result as toBoolean, because both names share one path.
     */
    fun booleanOrDefault(default: Boolean, value: Int?): Boolean = toBoolean(default, value)

    /** [value] when it lies between [min] and [max], else [default] (see DefaultValues.get). */
    fun <T : Comparable<T>> valueInRangeOrDefault(value: T?, min: T?, minInclusive: Boolean, max: T?, default: T, flags: Int): T =
        DefaultValues.get(value, min, minInclusive, max, default, flags)
}

/** A 0/1 flag from the remote config; absent or out of range gives [default]. */
internal fun orDefault(default: Boolean, value: Int?): Boolean = ConfigDefaults.toBoolean(default, value)

/** This value when it lies in [min]..[max], else [default] (see [DefaultValues.get]). */
internal fun Int?.orDefault(min: Int?, minInclusive: Boolean, max: Int?, default: Int, flags: Int): Int =
    DefaultValues.get(this, min, minInclusive, max, default, flags)
