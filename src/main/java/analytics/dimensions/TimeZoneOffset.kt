/*
 * Maps time zone offsets written as "UTC+HH:MM" or "UTC-HH:MM" to integer codes 0 to 31, with
 * "other" as 0.
 */
package analytics.dimensions

/**
 * User's time zone offset
 */
internal class TimeZoneOffset(name: String, code: Int) :
    CodedValue(name, code) {
    /**
     * Codes follow list order, not offset order: "UTC+02:00" is 1 and "UTC+00:00" is 12. Keys
     * match exactly, so "UTC" or "UTC+2" have no entry, and offsets such as "UTC+05:30" (3) and
     * "UTC+05:45" (23) need their own entries.
     */
    override fun createMap(): MutableMap<String, Int> =
        mutableMapOf(
            ("other" to 0),
            ("UTC+02:00" to 1),
            ("UTC+01:00" to 2),
            ("UTC+05:30" to 3),
            ("UTC+03:00" to 4),
            ("UTC-05:00" to 5),
            ("UTC-03:00" to 6),
            ("UTC+09:00" to 7),
            ("UTC-04:00" to 8),
            ("UTC-06:00" to 9),
            ("UTC+07:00" to 10),
            ("UTC+08:00" to 11),
            ("UTC+00:00" to 12),
            ("UTC+05:00" to 13),
            ("UTC-07:00" to 14),
            ("UTC+04:00" to 15),
            ("UTC+06:00" to 16),
            ("UTC-08:00" to 17),
            ("UTC+10:00" to 18),
            ("UTC+11:00" to 19),
            ("UTC+13:00" to 20),
            ("UTC+12:00" to 21),
            ("UTC+04:30" to 22),
            ("UTC+05:45" to 23),
            ("UTC+03:30" to 24),
            ("UTC+06:30" to 25),
            ("UTC-10:00" to 26),
            ("UTC+10:30" to 27),
            ("UTC+09:30" to 28),
            ("UTC-01:00" to 29),
            ("UTC-02:30" to 30),
            ("UTC-03:30" to 31),
        )
}
