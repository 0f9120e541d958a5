/*
 * Each call receives a running count of seconds and sends a fixed ad_spent analytics event
 * whenever the count is an exact multiple of 30, 60 or 120 minutes. The three checks are
 * independent, so one value can send several events.
 */
package app.tracking

import analytics.Analytics
import android.os.Bundle
import com.lorrafen.analytics.event.AnalyticsEvent

/**
 * Handles each change of the stored spent time of app.analytics.spent.SpentTimeTracker (kind 4,
 * the tracker's own; app.anr.SyncLambda's last branch does the same where it compiles): at every
 * 30, 60 and 120 minutes of spent time the matching ad_spent event is sent.
 */
internal class SessionChangeAction(private val receiver: Any, private val kind: Int) : (Long) -> Unit {

    /**
     * Only exact multiples match, so 1801 s sends nothing.
     */
    override fun invoke(secondsSpent: Long) {
        // At 7200 s all three events fire, at 3600 s the first two.
        if (secondsSpent % (60 * 30) == 0L) {
            Analytics.send(AnalyticsEvent("ad_spent30mins", Bundle()))
        }
        if (secondsSpent % (60 * 60) == 0L) {
            Analytics.send(AnalyticsEvent("ad_spent60mins", Bundle()))
        }
        if (secondsSpent % (60 * 120) == 0L) {
            Analytics.send(AnalyticsEvent("ad_spent120mins", Bundle()))
        }
    }
}
