package defaults

import app.ranges.RangeUtils.toBooleanOrDefault

/**
 * Fallbacks for remote-config values: a flag sent as 0/1 that is absent or out of range takes the
 * default.
 */
internal object ConfigDefaults {
    fun toBoolean(default: Boolean, value: Int?): Boolean = value.toBooleanOrDefault(default)
}

/** A 0/1 flag from the remote config; absent or out of range gives [default]. */
internal fun orDefault(default: Boolean, value: Int?): Boolean = ConfigDefaults.toBoolean(default, value)
