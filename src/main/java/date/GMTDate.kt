/*
 * Holds the broken-down GMT fields of one instant together with its epoch millisecond value, which
 * alone decides ordering.
 */
package date

import io.ktor.util.date.WeekDay as DayOfWeek
import io.ktor.util.date.Month

data class GMTDate(
    /**
     * Seconds - [0; 59].
     */
    val seconds: Int,
    /**
     * Minutes - [0; 59].
     */
    val minutes: Int,
    /**
     * Hours - [0; 23].
     */
    val hours: Int,
    /**
     * DayOfWeek.
     */
    val dayOfWeek: DayOfWeek,
    /**
     * DayOfMonth - [1; 31].
     */
    val dayOfMonth: Int,
    /**
     * [1; 366]
     */
    val dayOfYear: Int,
    /**
     * Month.
     */
    val month: Month,
    /**
     * Year.
     */
    val year: Int,
    /**
     * Millis time (GMT).
     */
    val timestamp: Long
) : Comparable<GMTDate> {

    /**
     * Compares by timestamp only, so the calendar fields take no part in ordering.
     */
    override fun compareTo(other: GMTDate): Int = this.timestamp.compareTo(other.timestamp)

    /**
     * START is 0 ms, that is 1970-01-01 00:00:00, and is built through fromTimestamp when the
     * companion is first used.
     */
    companion object {
        /**
         * Unix start date.
         */
        val START = fromTimestamp(0L)
    }
}
