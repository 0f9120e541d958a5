/*
 * Runs the Google Mobile Ads post-bid loaders on an AdNetworkBench under Robolectric. Each test
 * builds the network config and starts the network with that config disabled. It then resumes the
 * activity, sets the enabled config and waits until the network is ready. Only then does it bid
 * with 1.0. Fill comes from MobileAds.testFill, and @After turns it off again so one test's fill
 * never carries into the next. After each winning load the ad is shown, and the bench's recorded
 * analytics events and revenue values are compared.
 */
package admanager

import ad.network.config.AuctionConfig
import admanager.dalvavel.GoogleAdManagerDalvaVelConfigImpl
import admob.interstitial.AdMobInterstitial
import admob.interstitial.AdMobInterstitialFactory
import admob.interstitial.AdMobLoader
import ads.admob.AdMobAdNetwork
import ads.admob.config.AdMobDalvaVelBannerNativeConfigImpl
import ads.admob.config.AdMobDalvaVelConfigImpl
import ads.admob.config2.AdMobDependencies
import ads.admob.rewarded.AdMobRewardedAd
import ads.admob.rewarded.AdMobRewardedComponent
import ads.admob.rewarded.AdMobRewardedLoader
import ads.dalvavel.AdMobConfigImpl
import ads.gam.config.GoogleAdManagerConfigImpl
import ads.model.GeneratedImpressionId
import ads.rewarded.admanager.AdManagerRewardedImpl
import ads.rewarded.admanager.AdManagerRewardedLoader
import ads.rewarded.admanager.AdManagerRewardedSource
import app.rewarded.RewardedDalvaVelParams
import brivitra.DalvaVelRequestResult
import com.google.android.gms.ads.MobileAds
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import interstitial.InterstitialDalvaVelParams
import m6.AdMobInitializer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.LifecycleTracker2
import testing.AdNetworkBench
import java.util.TreeMap

/** The Google Mobile Ads family (AdMob, Google Ad Manager): post-bid loads on the started SDK, shows and reports. */
@RunWith(RobolectricTestRunner::class)
class GoogleAdsTest {
    /**
     * Supplies the activity, services, DI and activity tracking that every loader here uses, and
     * records the events and revenue that shows report.
     */
    private val bench = AdNetworkBench()

    @After
    fun noFill() {
        MobileAds.testFill = false
    }

    /**
     * Each call makes a new GeneratedImpressionId, so every interstitial bid carries its own
     * impression.
     */
    private fun interstitial() = InterstitialDalvaVelParams(bench.activity, GeneratedImpressionId())

    @Test
    fun adManagerInterstitialFailsWithoutFillAndWinsAtItsFloorWithFillAsDoesItsRewarded() {
        // One Ad Manager unit at price 2.0, with the auction step 0.5 and priority 2. The next
        // line shares it across all three formats.
        val units = GoogleAdManagerDalvaVelConfigImpl(true, TreeMap(mapOf(2.0 to "/gam/inter-2")), AuctionConfig(0.5, 2))
        val config = GoogleAdManagerConfigImpl(true, units, units, units)
        // The network starts with the config disabled, so the first bid fails as uninitialized.
        // The real config is set only after resume.
        val network = AdMobInitializer<ads.gam.config.DalvaVelConfig>(AdNetwork.GoogleAdManager, config.copy(isEnabled = false), bench.di)
        val loader = GoogleAdManagerInterstitialLoader(GoogleAdManagerFactory(network), bench.services)
        val sessions = LifecycleTracker2(bench.activity.application, bench.activities)
        // Before the network is ready, a bid fails with this error instead of attempting a load.
        assertEquals("Provider not initialized.", (bench.bid(loader, 1.0, interstitial()) as DalvaVelRequestResult.Fail).error)
        bench.resume()
        network.config = config
        // Blocks until the network reports ready, so the following bids reach a real load.
        bench.settle { network.isReady }

        // Without test fill the load fails, and the failure still names the ad unit that was
        // tried.
        val noFill = bench.bid(loader, 1.0, interstitial()) as DalvaVelRequestResult.Fail
        MobileAds.testFill = true
        val loaded = bench.bid(loader, 1.0, interstitial()) as DalvaVelRequestResult.Success<*>
        val ad = loaded.ad as GoogleAdManagerInterstitial

        assertEquals("/gam/inter-2" to "No fill.", noFill.adUnit to noFill.error)
        // The win is reported under the post-bid network at the unit's price 2.0, not at the 1.0
        // passed to bid.
        assertEquals(Triple(AdNetwork.GoogleAdManagerDalvaVel, "/gam/inter-2", 2.0), Triple(loaded.adNetwork, loaded.adUnit, loaded.price))
        assertEquals(true, ad.show(bench.activity, "level_end"))
        // An ad shows only once; the second show returns false.
        assertFalse(ad.show(bench.activity, "level_end"))
        // The rewarded loader uses the same ready network, and it needs the session tracker.
        val rewardedLoader = AdManagerRewardedLoader(AdManagerRewardedSource(network), bench.services, sessions)
        val rewarded = bench.bid(rewardedLoader, 1.0, RewardedDalvaVelParams(bench.activity, GeneratedImpressionId())) as DalvaVelRequestResult.Success<*>
        assertEquals(true, (rewarded.ad as AdManagerRewardedImpl).show(bench.activity, "bonus"))
        // Under test fill the rewarded ad completes, so it is marked rewarded, and the finished
        // event is logged between impression and close.
        assertEquals(true, (rewarded.ad as AdManagerRewardedImpl).isRewarded)
        assertEquals(
            listOf("ad_interstitial_impression", "ad_interstitial_closed", "ad_rewarded_impression", "ad_rewarded_finished", "ad_rewarded_closed"),
            bench.events
        )
        // Each show reports its price over 1000 as revenue: 2.0 gives 0.002, once for the
        // interstitial and once for the rewarded.
        assertEquals(listOf(0.002, 0.002), bench.revenue.map { it.revenue })
    }

    @Test
    fun adMobInterstitialAndRewardedLoadThroughTheirFactoriesAndReport() {
        // AdMob post-bid units keyed by ComparableDouble, with one unit at 3.0, auction step 0.5
        // and priority 1.
        val units = AdMobDalvaVelConfigImpl(true, false, TreeMap(mapOf(ComparableDouble(3.0) to "admob-3")), "", AuctionConfig(0.5, 1))
        // The banner and native post-bid is off with no units, leaving only interstitial and
        // rewarded in play.
        val native = AdMobDalvaVelBannerNativeConfigImpl(TreeMap(), isEnabled = false, auctionConfig = AuctionConfig(0.5, 1), template = 1, isSmart = false)
        val config = AdMobConfigImpl(true, units, native, units, units)
        val network = AdMobAdNetwork(config.copy(isEnabled = false), bench.di)
        // One dependency bundle, built from the network, the services and the network's adapter,
        // feeds both the interstitial and rewarded factories.
        val deps = AdMobDependencies(network, bench.services, network.adapter)
        val sessions = LifecycleTracker2(bench.activity.application, bench.activities)
        bench.resume()
        network.config = config
        bench.settle { network.isReady }
        MobileAds.testFill = true

        val inter = bench.bid(AdMobLoader(AdMobInterstitialFactory(deps), bench.services), 1.0, interstitial()) as DalvaVelRequestResult.Success<*>
        val rewardedLoader = AdMobRewardedLoader(AdMobRewardedComponent(deps), bench.services, sessions)
        val rewarded = bench.bid(rewardedLoader, 1.0, RewardedDalvaVelParams(bench.activity, GeneratedImpressionId())) as DalvaVelRequestResult.Success<*>

        // The interstitial wins at its unit's price 3.0 under the AdMob post-bid network.
        assertEquals(Triple(AdNetwork.AdMobDalvaVel, "admob-3", 3.0), Triple(inter.adNetwork, inter.adUnit, inter.price))
        assertEquals(true, (inter.ad as AdMobInterstitial).show(bench.activity, "level_end"))
        val ad = rewarded.ad as AdMobRewardedAd
        assertEquals(true, ad.show(bench.activity, "bonus"))
        assertEquals(true, ad.isRewarded)
        assertEquals(
            listOf("ad_interstitial_impression", "ad_interstitial_closed", "ad_rewarded_impression", "ad_rewarded_finished", "ad_rewarded_closed"),
            bench.events
        )
        // 3.0 over 1000 gives 0.003 for each of the two shows.
        assertEquals(listOf(0.003, 0.003), bench.revenue.map { it.revenue })
    }
}
