/*
 * Builds a LevelPlay interstitial impression by hand and lets the ads settings write their
 * impression params into an analytics event builder. It then tracks the built event and inspects
 * what the recorded copy carries. Events are captured through recordEvents. The test idles the
 * main looper and polls for up to ten seconds before reading the data, because the event is not
 * recorded at once.
 */
package analytics.revenue

import ads.model.StringImpressionId
import ads.settings.AdSettings
import analytics.Analytics
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import com.lorrafen.analytics.event.AnalyticsEvent
import ironsource.ads.IronSourceAdInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import testing.recordEvents

/** Ad revenue: a LevelPlay impression's revenue params, put with the ads settings' own, reach analytics with the event. */
@RunWith(RobolectricTestRunner::class)
class RevenueEventWriterTest {

    @Test
    fun impressionCheckEventCarriesTheNetworkAndThePerImpressionRevenue() {
        modules.ModulesLoader.init(RuntimeEnvironment.getApplication())
        val seen = recordEvents()
        // An eCPM of 2.5 from "Pangle", LevelPlay's name for TikTok.
        val ad = IronSourceAdInfo(
            AdFormat.INTERSTITIAL, StringImpressionId("i1"), 0L, 0L, ComparableDouble(2.5),
            "creative-7", "unit-1", "Bidding", "placement-3", "Pangle"
        )
        val event = AnalyticsEvent.Builder("ad_interstitial_impression_check")
        // putImpressionParams writes into the same builder that is built and tracked next. This
        // puts the settings' own "mediation" value and the impression's fields into one event.
        AdSettings { it.putString("levelplay", "mediation") }.putImpressionParams(event, ad)
        Analytics.track(event.build())

        val deadline = System.currentTimeMillis() + 10_000
        // Each pass idles the main looper and sleeps 20 ms, so work posted to the main thread gets
        // to run. The loop fails through assertTrue once ten seconds have passed.
        while (seen.none { it.name == "ad_interstitial_impression_check" }) {
            assertTrue("not tracked", System.currentTimeMillis() < deadline)
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
        val data = seen.first { it.name == "ad_interstitial_impression_check" }.data
        // The "Pangle" name given to IronSourceAdInfo must resolve to AdNetwork.TikTok's name and
        // its version.
        assertEquals(AdNetwork.TikTok.networkName, data.getString("networkName"))
        assertEquals(AdNetwork.TikTok.version, data.getString("networkVersion"))
        assertEquals("creative-7", data.getString("creativeId"))
        assertEquals("placement-3", data.getString("networkPlacement"))
        // Revenue is per impression: the eCPM of 2.5 divided by 1000 gives 0.0025, compared within
        // 1e-9.
        assertEquals(0.0025, data.getDouble("revenue"), 1e-9)
        assertEquals("levelplay", data.getString("mediation"))
    }
}
