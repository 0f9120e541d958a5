/*
 * Counts impressions and their revenue in persisted prefs and reports the revenue sum every
 * intervalThreshold impressions. On creation it checks the stored version and interval. Version 0
 * starts clean, and state is kept when the version is at least 2 and the interval is unchanged.
 * Any other case reports the leftover revenue and then resets. It then listens to impressions and
 * skips excluded ones, or all of them when disabled.
 */
package app.revenue

import ads.tracking2.ObservableSubject
import app.storage.SessionPrefs

class SessionTracker(
    var intervalThreshold: Int,
    subject: ObservableSubject,
    val store: SessionPrefs,
    val reporter: ImpressionRevenueReporter,
    val enabled: Boolean
) {
    init {
        val version = store.nImpressionVersion
        when {
            version == 0 -> {
                store.nImpressionCount = 0
                store.nImpressionRevenue.delete()
                store.nImpressionLastSent = 0
                store.resetNImpressionVersion()
            }
            version >= 2 && store.nImpressionConfigCount == intervalThreshold -> {
                // Version and interval unchanged: stored state is kept
            }
            else -> {
                // Revenue gathered under the old version or interval is sent before the reset, so
                // it is not dropped.
                val savedRevenue: Double = store.nImpressionRevenue.get().toDouble()
                reporter.reportRevenue(savedRevenue)

                store.nImpressionCount = 0
                store.nImpressionRevenue.delete()
                store.nImpressionLastSent = 0
                store.nImpressionConfigCount = intervalThreshold
                store.resetNImpressionVersion()
            }
        }

        uy.h(subject.o(gz.a_2.c)) { impression ->
            enabled && !impression.isNImpressionExcluded
        }
            .s { impression ->
                store.nImpressionCount += 1
                store.nImpressionRevenue.set(
                    store.nImpressionRevenue.get() + impression.impressionRevenue
                )
                reportIfDue(this)
            }
    }

    companion object {
        @JvmStatic
        fun reportIfDue(tracker: SessionTracker) {
            val count = tracker.store.nImpressionCount
            val lastSent = tracker.store.nImpressionLastSent
            // With threshold 5, lastSent 10 and count 15, the sum is reported and lastSent becomes
            // 15; the second check only matters when the threshold is zero or less.
            if (count - lastSent >= tracker.intervalThreshold && count != lastSent) {
                val revenue = tracker.store.nImpressionRevenue.get().toDouble()
                tracker.reporter.reportRevenue(revenue)

                // Reset revenue, keep counts growing
                tracker.store.nImpressionRevenue.delete()
                tracker.store.nImpressionLastSent = count
            }
        }
    }
}
