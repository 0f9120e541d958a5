/*
 * Converts a millisecond instant into a GMTDate by reading each field from a Calendar fixed to GMT
 * and the root locale, so device settings do not change the result.
 */
package date

import io.ktor.util.date.WeekDay as DayOfWeek
import io.ktor.util.date.Month
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

private val GMT = TimeZone.getTimeZone("GMT")

/**
 * A null timestamp leaves the Calendar at the current time.
 */
fun fromTimestamp(timestamp: Long? = null): GMTDate = Calendar.getInstance(GMT, Locale.ROOT).apply {
    if (timestamp != null) {
        this.timeInMillis = timestamp
    }
}.run {
    val zoneOffset = get(Calendar.ZONE_OFFSET)
    val dst = get(Calendar.DST_OFFSET)
    // GMT has no zone or DST offset, so this is 0 and the stored timestamp equals timeInMillis.
    val offset = zoneOffset + dst
    GMTDate(
        get(Calendar.SECOND),
        get(Calendar.MINUTE),
        get(Calendar.HOUR_OF_DAY),
        // Calendar counts days from Sunday = 1; shift so Monday becomes index 0
        DayOfWeek.values()[(get(Calendar.DAY_OF_WEEK) + 5) % 7],
        get(Calendar.DAY_OF_MONTH),
        get(Calendar.DAY_OF_YEAR),
        Month.values()[get(Calendar.MONTH)],
        get(Calendar.YEAR),
        offset + timeInMillis
    )
}
