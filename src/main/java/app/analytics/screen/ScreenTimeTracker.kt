/*
 * Measures how long each named screen stayed current and sends an ad_screen_time analytics event
 * when the screen changes. Each real change stamps elapsedRealtime, and the time since the
 * previous change is reported for the screen being left. State lives in plain mutable fields with
 * no locking.
 */
package app.analytics.screen

import android.os.SystemClock
import analytics.Analytics
import com.lorrafen.analytics.event.AnalyticsEvent
import timeformat.TimeFormatter

/**
 * Controls screen tracking time based on emitted display data
 */
internal class ScreenTimeTracker : ScreenNameListener {

    private var previousScreenName: String? = null
    private var screenName: String? = null
    private var lastChangeTime = 0L

    override fun setScreenName(screenName: String?) {
        // Repeating the current name, including null twice, keeps the old start time.
        if (this.screenName == screenName) {
            return
        }

        val movedAt = SystemClock.elapsedRealtime()
        // The local copy keeps the old stamp for the duration check after the field is
        // overwritten.
        val lastChangeTime = lastChangeTime
        this.lastChangeTime = movedAt

        val fromScreenName = this.screenName
        // Changes at 5000 ms then 5800 ms give 800, so no event is sent. Leaving a null screen, as
        // on the first call, never reports.
        if (fromScreenName != null && movedAt - lastChangeTime > 1_000L) {
            val formattedScreenTime = TimeFormatter.formatRemaining(4, lastChangeTime, movedAt)

            val event = AnalyticsEvent.Builder("ad_screen_time").apply {
                putValue(fromScreenName, "screen")
                putValue(formattedScreenTime, "time_1s")
            }.build()

            Analytics.track(event)
        }

        previousScreenName = this.screenName
        this.screenName = screenName
    }
}
