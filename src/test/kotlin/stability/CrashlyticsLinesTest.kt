/*
 * Starts the ads with a config that turns on analytics logs to Crashlytics. It then polls until
 * tracked events show up as lines in the Crashlytics instance's logs. Once lines flow, a level_up
 * event must appear exactly once.
 */
package stability

import analytics.Analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lorrafen.ads.AdsManager
import com.lorrafen.analytics.event.AnalyticsEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.awaitInit
import testing.waitUntil
import testing.withConfig

/** The stability module writes each analytics event to the crash reports as one line, once the config turns them on. */
@RunWith(RobolectricTestRunner::class)
class CrashlyticsLinesTest {
    @Test
    fun eachAnalyticsLineReachesTheCrashReportsOnceWithTheAdsUp() = withConfig(
        """{"extended_params":{"v":1},"stability":{"crashlytics":{"analytics_logs_enabled":1}},"ads":{"enabled":1,
        "rewarded":{"placements":["coins"]},"networks":{"applovinmax":{"mediator":{"rewarded_adunit":"rewarded-1"}}}}}"""
    ) {
        // The ads' rewarded controller takes the process's stability module for its thread count.
        AdsManager(RuntimeEnvironment.getApplication()).awaitInit()
        val logs = FirebaseCrashlytics.getInstance().a.logs
        // Each poll tracks another ping, so lines turned on late still show up; three ping lines
        // show that the log path is on.
        waitUntil("lines on", step = { Analytics.track(AnalyticsEvent.Builder("ping").build()) }) { logs.count { it.startsWith("ping:") } >= 3 }
        Analytics.track(AnalyticsEvent.Builder("level_up").build())
        Analytics.track(AnalyticsEvent.Builder("level_end").build())
        // level_end is tracked after level_up, so its line marks that level_up has had its chance
        // to be written.
        waitUntil("logged: $logs") { logs.any { it.startsWith("level_end:") } }
        assertEquals(1, logs.count { it.startsWith("level_up:") })
    }
}
