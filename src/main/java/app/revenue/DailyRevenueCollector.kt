/*
 * Posts pending ad revenue only when the calendar day differs from the last report's. It drains
 * the shared store under its lock and then sends a daily USD revenue event.
 */
package app.revenue

import android.os.Bundle
import java.util.Calendar

class DailyRevenueCollector(
    private val tracker: UserDataStore,
) {
    suspend operator fun invoke(value: Int) {
        val currentTime = System.currentTimeMillis()
        val lastReportTime = tracker.lastReportTimestamp.get()
        val calendarTime = System.currentTimeMillis()
        // Day of year is compared together with year, so 31 December and the next 1 January count
        // as different days.
        if (Pair(
                Calendar.getInstance().also { it.timeInMillis = calendarTime }.get(Calendar.DAY_OF_YEAR),
                Calendar.getInstance().also { it.timeInMillis = calendarTime }.get(Calendar.YEAR)
            ) == Pair(
                Calendar.getInstance().also { it.timeInMillis = lastReportTime }.get(Calendar.DAY_OF_YEAR),
                Calendar.getInstance().also { it.timeInMillis = lastReportTime }.get(Calendar.YEAR),
            )
        ) {
            return
        }

        // Reading, deleting and re-stamping share the lock that guards additions, so revenue added
        // meanwhile is not lost.
        tracker.lock.lock()
        val revenue = tracker.pendingRevenue.get()
        tracker.pendingRevenue.delete()
        tracker.lastReportTimestamp.set(currentTime)
        tracker.lock.unlock()

        if (revenue == 0.0) return
        ads.event.RevenueEventImpl(
            ads.event.RevenueEvent.RevenueEventType.DAILY_REVENUE,
            "ads_value",
            Bundle(),
            revenue,
            "USD",
            "",
            null,
            null,
            null
        ).send(analytics.Analytics.instance)
    }
}
