package defaults

import app.ranges.RangeUtils.toBooleanOrDefault

/**
 * Fallbacks for remote-config values: a flag sent as 0/1 that is absent or out of range takes the
 * default.
 */
internal object ConfigDefaults {
    fun toBoolean(default: Boolean, value: Int?): Boolean = value.toBooleanOrDefault(default)
}
