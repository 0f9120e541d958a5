package ranges

import defaults.DefaultValues

/**
 * [value] when it is set and not below [min], else [defaultValue]: how the config mappers read an
 * optional number.
 */
internal fun <T : Comparable<T>> valueOrDefault(value: T?, min: T? = null, defaultValue: T): T =
    DefaultValues.get(value, min, true, null, defaultValue, 0)
