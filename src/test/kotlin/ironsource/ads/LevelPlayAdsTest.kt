/*
 * Runs one Robolectric scenario across LevelPlay mediation and the Amazon wrapper. Both start, and
 * an Amazon rewarded bid is loaded off the main thread and handed to the network as bid data. A
 * rewarded video is then loaded, wrapped and shown, and its SDK state, network data, analytics
 * events and revenue are checked. The static SDK test hooks (IronSource.testFill,
 * DTBAdRequest.testPricePoint) are set inside the test and cleared after each test.
 */
package ironsource.ads

import ads.amazon.AmazonAdTypeConfig
import ads.amazon.AmazonConfigImpl
import ads.config.PlacementConfig
import ads.levelplay.config.LevelPlayMediatorConfig
import amazon.AmazonAdFormat
import amazon.AmazonAdResult
import amazon.AmazonWrapperImpl
import ads.model.GeneratedImpressionId
import ads.rewarded.RewardedAdAnalytics
import app.adapter.levelplay.LevelPlayRewardedAd
import app.adapter.levelplay.LevelPlayRewardedProvider
import app.ads.config2.LevelPlayConfigImpl
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdRequest
import com.ironsource.mediationsdk.IronSource
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.ComparableDouble
import com.lorrafen.ads.MediationSdkSupport
import com.unity3d.mediation.LevelPlay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.LifecycleTracker2
import testing.AdNetworkBench
import testing.recordEvents

/**
 * The LevelPlay family: the mediator starts with its app key beside Amazon, takes an Amazon bid as
 * the APS network data; its rewarded ad shows through the SDK, reports impression, reward and revenue,
 * and LevelPlay's own impression data reaches analytics with its revenue params.
 */
@RunWith(RobolectricTestRunner::class)
class LevelPlayAdsTest {
    /**
     * The bench supplies the activity, dependency graph, services and the recorded events and
     * revenue that the assertions read; LevelPlaySupport is the mediation it is built for.
     */
    private val bench = AdNetworkBench(MediationSdkSupport.LevelPlaySupport)
    /**
     * One enabled unit config, "unit-1", serves every format of the config below.
     */
    private val unit = LevelPlayMediatorConfig(true, "unit-1", PlacementConfig.DEFAULT)
    private val config = LevelPlayConfigImpl(true, "app-key-1", unit, unit, unit)

    /**
     * Slot ids embed the format's name, e.g. "slot-REWARDED" for the rewarded slot.
     */
    private fun slot(format: AmazonAdFormat) = AmazonAdTypeConfig(true, "slot-$format", format, 1_000)

    /**
     * Runs after each test so the next one starts with no fill and no Amazon price point.
     */
    @After
    fun noFill() {
        IronSource.testFill = false
        DTBAdRequest.testPricePoint = null
    }

    @Test
    fun startsThenPassesTheAmazonBidAndShowsTheRewardedAdWithItsImpression() {
        modules.ModulesLoader.init(bench.activity.application)
        val seen = recordEvents()
        // The network is built with a disabled copy of the config; the enabled config is assigned
        // only after the bench resumes, and readiness is then awaited.
        val network = LevelPlayAdNetwork({},  config.copy(isEnabled = false), bench.di)
        val amazon = AmazonWrapperImpl(
            AmazonConfigImpl(true, "aps-1", MediationSdkSupport.LevelPlaySupport,
                slot(AmazonAdFormat.BANNER), slot(AmazonAdFormat.INTERSTITIAL_STATIC), slot(AmazonAdFormat.REWARDED)),
            bench.di
        )
        val sessions = LifecycleTracker2(bench.activity.application, bench.activities)
        bench.resume()
        network.config = config
        // Waits for both the mediator and Amazon, since the bid below needs a started Amazon SDK.
        bench.settle { network.isReady && amazon.isReady }

        // Set before the bid is requested so the Amazon response carries this price point, later
        // expected as "pricePointEncoded" in the APS network data.
        DTBAdRequest.testPricePoint = "pp-3"
        @Suppress("OPT_IN_USAGE")
        val bid = GlobalScope.async(Dispatchers.Default) { LevelPlayRewardedProvider(amazon, "rewarded").loadBid() }
        bench.settle { bid.isCompleted }
        // The cast fails the test unless Amazon answered with a response; "slot-r" is the uuid
        // later read back from the APS entry.
        network.setBidData(IronSource.AD_UNIT.REWARDED_VIDEO, "slot-r", runBlocking { bid.await() } as AmazonAdResult.AmazonAdResponse)
        // Fill is switched on only after the bid data is in place, so the loaded video is the one
        // carrying it.
        IronSource.testFill = true
        IronSource.loadRewardedVideo()
        bench.settle { IronSource.isRewardedVideoAvailable() }
        // The 10.0 revenue here shows up as 0.01 in the impression and revenue assertions, a
        // thousandth of it; "0" is the expected network placement and revenue ad unit id.
        val adInfo = IronSourceAdInfo(AdFormat.REWARDED, GeneratedImpressionId(), 0, 0, ComparableDouble(10.0), "r-1", "unit-1", "Bidding", "0", "ironSource")
        val ad = LevelPlayRewardedAd(adInfo, RewardedAdAnalytics(adInfo, true, bench.services), sessions, network)
        assertEquals(true, ad.show(bench.activity, "bonus"))
        // The impression check event is tracked asynchronously, so the assertions wait for it.
        bench.settle { seen.any { it.name == "ad_rewarded_impression_check" } }

        // Checks that the mediator started with the app key and that Amazon registered "aps-1".
        assertEquals(listOf(true, "app-key-1", "aps-1"), listOf(LevelPlay.isInitialized, LevelPlay.lastInitRequest?.appKey, AdRegistration.appKey))
        // getValue throws if no "APS" entry was set on IronSource.
        val aps = IronSource.networkData.getValue("APS").getJSONObject("REWARDED_VIDEO")
        assertEquals("pp-3" to "slot-r", aps.getString("pricePointEncoded") to aps.getString("uuid"))
        val impression = seen.single { it.name == "ad_rewarded_impression_check" }.data
        assertEquals(listOf("0", 0.01), listOf(impression.getString("networkPlacement"), impression.getDouble("revenue")))
        // The event order must be exactly impression, finished, closed.
        assertEquals(listOf("ad_rewarded_impression", "ad_rewarded_finished", "ad_rewarded_closed"), bench.events)
        assertEquals(listOf("0" to 0.01), bench.revenue.map { it.adUnitId to it.revenue })
    }
}
