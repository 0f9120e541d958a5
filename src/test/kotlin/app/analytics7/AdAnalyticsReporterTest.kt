/*
 * Checks the analytics events that AdAnalyticsReporter builds, using a RevenueConsumer that
 * collects tracked events in a list and ignores revenue calls. One test reports the same
 * impression through two mediators and inspects the platform, format and per-impression value. The
 * other reports one waterfall and decodes its JSON array of network attempts.
 */
package app.analytics7

import ads.event.RevenueEventImpl
import ads.model.AdImpressionBase
import ads.model.StringImpressionId
import analytics.RevenueConsumer
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.analytics.event.AnalyticsEvent
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import waterfall.NetworkWaterfallEntry
import waterfall.WaterfallResult

/** What the ads report to analytics: an impression's platform and revenue, a mediator's waterfall. */
@RunWith(RobolectricTestRunner::class)
class AdAnalyticsReporterTest {

    private val events = mutableListOf<AnalyticsEvent>()
    /**
     * An anonymous subclass, so only track feeds the assertions; anything sent to trackRevenue is
     * dropped.
     */
    private val reporter = object : AdAnalyticsReporter(object : RevenueConsumer {
        override fun track(event: AnalyticsEvent) { events += event }
        override fun trackRevenue(event: RevenueEventImpl) = Unit
    }) {}

    @Test
    fun impressionNamesThePlatformAndReportsRevenuePerImpression() {
        val ad = AdImpressionBase(AdFormat.REWARDED, StringImpressionId("i1"), 2.5, 0L, 0L, AdNetwork.AdMob)
        reporter.reportImpression(ad, AdNetwork.LevelPlay)
        // The platform follows the mediator passed here, not the ad's own AdMob network.
        reporter.reportImpression(ad, AdNetwork.ApplovinMax)

        assertEquals(listOf("ironSource", "appLovin"), events.map { it.data.getString("ad_platform") })
        val data = events[0].data
        assertEquals("ad_impression", events[0].name)
        assertEquals("rewarded", data.getString("ad_format"))
        // The 2.5 on the impression becomes 2.5 / 1000 = 0.0025 per impression.
        assertEquals(0.0025, data.getDouble("value"), 1e-9)
        assertEquals("USD", data.getString("currency"))
    }

    @Test
    fun waterfallListsEachNetworkTriedWithItsOutcome() {
        val networks = listOf(
            NetworkWaterfallEntry("AdMob", "tag-1", 0.0, filled = false, latencyMs = 120),
            NetworkWaterfallEntry("Vungle", "tag-2", 3.0, filled = true, latencyMs = 340),
        )
        reporter.reportWaterfall(WaterfallResult(StringImpressionId("i2"), AdFormat.INTERSTITIAL, "main", networks))

        // single() also proves that one waterfall yields exactly one event.
        val data = events.single().data
        assertEquals("ad_attempt_waterfall", events.single().name)
        assertEquals("i2", data.getString("impression_id"))
        assertEquals("interstitial", data.getString("ad_type"))
        assertEquals("main", data.getString("adunit"))
        // The waterfall travels as a string holding a JSON array, which is parsed back here.
        val waterfall = JSONArray(data.getString("waterfall"))
        val first = waterfall.getJSONObject(0)
        assertEquals("AdMob", first.getString("networkName"))
        assertEquals("tag-1", first.getString("networkPlacement"))
        // The entry's latencyMs is reported under the key delta.
        assertEquals(120, first.getInt("delta"))
        // An unfilled network omits successful entirely, while the filled one carries 1.
        assertFalse(first.has("successful"))
        assertEquals(0.0, first.getDouble("cpm"), 0.0)
        assertEquals(1, waterfall.getJSONObject(1).getInt("successful"))
    }
}
