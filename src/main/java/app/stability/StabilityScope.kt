/*
 * An interface for reading the current analytics session's id and time as longs.
 */
package app.stability

/**
 * The analytics session the ads report against: its id and time, -1 while there is none.
 */
interface StabilityScope {

    fun getAnalyticsSessionId(): Long

    fun getAnalyticsTime(): Long
}
