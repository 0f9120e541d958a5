/*
 * Tests one DT Exchange network object serving both an interstitial loader and a rewarded loader.
 * The network is built with a disabled copy of the config, and it becomes ready only after the
 * bench resumes and the enabled config is assigned. While testFill is false a bid fails with the
 * SDK's no-fill code; once it is set to true both loaders win. Both ads are then shown, and the
 * analytics events and revenue records are checked. testFill is a global flag on
 * InneractiveAdManager, so the @After method resets it to keep a fill from reaching the next test.
 */
package app.fyber

import ad.network.config.AuctionConfig
import ads.inneractive.InneractiveDalvaVelConfigImpl
import ads.inneractive3.InneractiveRewardedImpl
import ads.inneractive3.InneractiveRewardedLoader
import ads.inneractive3.InneractiveRewardedWrapper
import ads.model.GeneratedImpressionId
import app.ads.config.InneractiveConfigImpl
import app.ads.inneractive.AdSettings2
import app.ads.inneractive.InneractiveInterstitial
import app.ads.inneractive.InneractiveLoader
import app.rewarded.RewardedDalvaVelParams
import brivitra.DalvaVelRequestResult
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import interstitial.InterstitialDalvaVelParams
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.LifecycleTracker2
import testing.AdNetworkBench
import java.util.TreeMap

/** The DT Exchange family: its spots load through the interstitial and rewarded loaders once the SDK started with the app id. */
@RunWith(RobolectricTestRunner::class)
class DtExchangeAdsTest {
    /**
     * Supplies the activity, services, analytics and revenue records that all the objects below
     * share.
     */
    private val bench = AdNetworkBench()

    @After
    fun noFill() {
        InneractiveAdManager.testFill = false
    }

    @Test
    fun loadsFailWithTheErrorCodeAndFillsWinAtTheFloorAndShow() {
        val sessions = LifecycleTracker2(bench.activity.application, bench.activities)
        // There is one spot, "spot-25", with a floor of 2.5, and the same spot set serves all
        // three formats in the config.
        val spots = InneractiveDalvaVelConfigImpl(TreeMap(mapOf(ComparableDouble(2.5) to "spot-25")), AuctionConfig(0.5, 6), true)
        val config = InneractiveConfigImpl(true, "app-9", spots, spots, spots)
        val network = FyberInterstitialInitializer(AdNetwork.Inneractive, config.copy(isEnabled = false), bench.di)
        val interstitials = InneractiveLoader(AdSettings2(network), bench.services)
        val rewarded = InneractiveRewardedLoader(InneractiveRewardedWrapper(network), bench.services, sessions)
        bench.resume()
        network.config = config
        bench.settle { network.isReady }

        // The bid is 1.0, but a fill comes back priced at the spot's 2.5 floor; a failure is still
        // reported under that spot.
        val noFill = bench.bid(interstitials, 1.0, InterstitialDalvaVelParams(bench.activity, GeneratedImpressionId())) as DalvaVelRequestResult.Fail
        InneractiveAdManager.testFill = true
        val interstitial = bench.bid(interstitials, 1.0, InterstitialDalvaVelParams(bench.activity, GeneratedImpressionId())) as DalvaVelRequestResult.Success<*>
        val reward = bench.bid(rewarded, 1.0, RewardedDalvaVelParams(bench.activity, GeneratedImpressionId())) as DalvaVelRequestResult.Success<*>

        // The SDK's app id shows that the network was started with the config's "app-9".
        assertEquals(Triple("app-9", "spot-25", "NO_FILL"), Triple(InneractiveAdManager.appId, noFill.adUnit, noFill.error))
        assertEquals(Triple(AdNetwork.InneractiveDalvaVel, "spot-25", 2.5), Triple(interstitial.adNetwork, interstitial.adUnit, interstitial.price))
        assertEquals("spot-25" to 2.5, reward.adUnit to reward.price)
        // Each show returns true, and each shown ad adds one revenue record, giving two in total.
        assertEquals(true, (interstitial.ad as InneractiveInterstitial).show(bench.activity, "level_end"))
        assertEquals(true, (reward.ad as InneractiveRewardedImpl).show(bench.activity, "bonus"))
        assertEquals("ad_interstitial_impression", bench.events.first())
        assertEquals(2, bench.revenue.size)
    }
}
