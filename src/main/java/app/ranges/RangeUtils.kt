package app.ranges

import java.util.concurrent.TimeUnit

internal object RangeUtils {

    /**
     * Checks if `value` lies in range between `from` and `to`, with bounds inclusive as set by
     * `fromInclusive` and `toInclusive`.
     * @param from range lower bound, can be null if not set.
     * @param to range upper bound, can be null if not set.
     *
     * @return `true` if in range, false otherwise.
     */
    fun <T : Comparable<T>> isInRange(value: T?, from: T?, fromInclusive: Boolean, to: T?, toInclusive: Boolean): Boolean {
        // A null value is always out of range, even when both bounds are null.
        if (value != null) {
            // A null bound leaves that side open. Example: value 5 with from 5 passes when
            // inclusive and fails when exclusive.
            if (from != null && !if (fromInclusive) value >= from else value > from) {
                return false
            }
            if (to != null && !if (toInclusive) value <= to else value < to) {
                return false
            }
            return true
        }
        return false
    }

    /**
     * Checks if value lies in range [`lowerBound`; max_time], where max_time is `Long.MAX_VALUE` milliseconds
     * converted to `timeUnit`.
     * @param timeValue time to check in `timeUnit`.
     * @param lowerBound range lower bound inclusive, can be null if not set.
     *
     * @return `true` if in range, false otherwise.
     */
    fun isInTimeRange(timeValue: Long?, timeUnit: TimeUnit, lowerBound: Long?): Boolean {
        // TimeUnit.convert saturates instead of overflowing. For NANOSECONDS this stays
        // Long.MAX_VALUE; for SECONDS it is about 9.2e15.
        val upperBound: Long? = timeUnit.convert(Long.MAX_VALUE, TimeUnit.MILLISECONDS)
        return isInRange(timeValue, lowerBound, true, upperBound, true)
    }

    /**
     * Returns value if it lies within the range, [fallbackValue] otherwise.
     * @param from range lower bound, can be null if not set.
     * @param to range upper bound inclusive, can be null if not set.
     *
     * @return value if in range, [fallbackValue] otherwise.
     */
    fun <T : Comparable<T>> coerceInRange(value: T?, from: T?, fromInclusive: Boolean = true, to: T? = null, fallbackValue: T?): T? {
        // The upper bound is always inclusive here, whatever fromInclusive says.
        return if (isInRange(value, from, fromInclusive, to, true)){
            value
        } else {
            fallbackValue
        }
    }

    /**
     * Coerce value within the range.
     * @param from range lower bound inclusive, can be null if not set.
     *
     * @return coerced value if in range, null otherwise.
     */
    fun coerceInRangeOrNull(value: Int?, from: Int?): Int? {
        // Only the lower bound is checked, and the value is returned unchanged, never clamped.
        return if (isInRange(value, from, true, null, true)){
            value
        } else {
            null
        }
    }
    /**
     * Coerce time value within the range.
     * @param timeValue time to check in `timeUnit`.
     * @param lowerBound range lower bound inclusive, can be null if not set.
     *
     * @return timeValue if in range, [fallbackValue] otherwise.
     */
    fun coerceInTimeRange(timeValue: Long?,timeUnit: TimeUnit, lowerBound: Long?, fallbackValue: Long): Long {
        val upperBound: Long? = timeUnit.convert(Long.MAX_VALUE, TimeUnit.MILLISECONDS)
        return if (isInRange(timeValue, lowerBound, true, upperBound, true)){
            // Cannot throw: isInRange returns true only for a non-null value.
            timeValue!!
        } else {
            fallbackValue
        }
    }


    /**
     * Only 0 and 1 map to a boolean; e.g. 2 or -1 gives null.
     */
    fun Int.toNullableBoolean(): Boolean? {
        return when(this){
            0 -> false
            1 -> true
            else -> null
        }
    }

    /**
     * Null and any value other than 0 or 1 give defaultValue.
     */
    fun Int?.toBooleanOrDefault(defaultValue: Boolean): Boolean {
        return this?.let {
            when(it){
                1 -> true
                0 -> false
                else -> defaultValue
            }
        } ?: defaultValue
    }

    /** [value] if it lies in range, else [default] (the config's range check, [defaults.DefaultValues.get]). */
    fun <T : Comparable<T>> clampOrDefault(value: T?, min: T?, minInclusive: Boolean, max: T?, default: T, flags: Int): T =
        defaults.DefaultValues.get(value, min, minInclusive, max, default, flags)
}
