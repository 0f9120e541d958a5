/*
 * Starts the InMobi adapter with an account id, then bids for an interstitial and a rewarded ad
 * through their loaders and shows both. The placement table has a single floor of 2.0 mapped to
 * placement "1002". Bids at 1.0 first fail with the request status while fill is off and, once
 * fill is on, succeed at that placement and price. InMobiInterstitial.testFill is a static hook
 * cleared after each test.
 */
package network.inmobi

import ad.network.config.AuctionConfig
import ads.model.GeneratedImpressionId
import app.ads.inmobi.InMobiRewarded
import app.ads.inmobi.InMobiRewardedLoader
import app.ads.inmobi.InMobiRewardedNetwork
import app.inmobi.InMobiInterstitialAd
import app.inmobi.InMobiInterstitialLoader
import app.inmobi.InMobiInterstitialSettings
import app.rewarded.RewardedDalvaVelParams
import brivitra.DalvaVelRequestResult
import com.inmobi.ads.InMobiInterstitial
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import dalvavel.inmobi.InMobiDalvaVelConfig
import inmobi.InMobiConfigImpl
import interstitial.InterstitialDalvaVelParams
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.LifecycleTracker2
import testing.AdNetworkBench
import java.util.TreeMap

/** The InMobi family: its numeric placements load through the interstitial and rewarded loaders once the SDK started with the account id. */
@RunWith(RobolectricTestRunner::class)
class InMobiAdsTest {
    private val bench = AdNetworkBench()

    @After
    fun noFill() {
        InMobiInterstitial.testFill = false
    }

    @Test
    fun loadsFailWithTheRequestStatusAndFillsWinAtTheFloorAndShow() {
        val sessions = LifecycleTracker2(bench.activity.application, bench.activities)
        // The TreeMap is keyed by ComparableDouble, so placements sort by price; its only entry is
        // 2.0 to "1002".
        val placements = InMobiDalvaVelConfig(TreeMap(mapOf(ComparableDouble(2.0) to "1002")), AuctionConfig(0.5, 3), true)
        val config = InMobiConfigImpl(true, "account-1", placements, placements, placements)
        // The adapter is built disabled; the enabled config is assigned after the bench resumes
        // and readiness is awaited.
        val network = InMobiAdapter(AdNetwork.InMobi, config.copy(isEnabled = false), bench.di)
        val interstitials = InMobiInterstitialLoader(InMobiInterstitialSettings(network), bench.services)
        val rewarded = InMobiRewardedLoader(InMobiRewardedNetwork(network), bench.services, sessions)
        bench.resume()
        network.config = config
        bench.settle { network.isReady }

        // Fill is still off, so this bid fails; the cast fails the test if it did not.
        val noFill = bench.bid(interstitials, 1.0, InterstitialDalvaVelParams(bench.activity, GeneratedImpressionId())) as DalvaVelRequestResult.Fail
        InMobiInterstitial.testFill = true
        // Bid at 1.0 but returned at the table's only floor, 2.0, on placement "1002" under
        // AdNetwork.InMobiDalvaVel.
        val interstitial = bench.bid(interstitials, 1.0, InterstitialDalvaVelParams(bench.activity, GeneratedImpressionId())) as DalvaVelRequestResult.Success<*>
        // The rewarded bid also succeeds while only InMobiInterstitial.testFill is set.
        val reward = bench.bid(rewarded, 1.0, RewardedDalvaVelParams(bench.activity, GeneratedImpressionId())) as DalvaVelRequestResult.Success<*>

        assertEquals("1002" to "NO_FILL", noFill.adUnit to noFill.error)
        assertEquals(Triple(AdNetwork.InMobiDalvaVel, "1002", 2.0), Triple(interstitial.adNetwork, interstitial.adUnit, interstitial.price))
        assertEquals("1002" to 2.0, reward.adUnit to reward.price)
        assertEquals(true, (interstitial.ad as InMobiInterstitialAd).show(bench.activity, "level_end"))
        assertEquals(true, (reward.ad as InMobiRewarded).show(bench.activity, "bonus"))
        // The interstitial is shown first, so its impression is the first recorded event; one
        // revenue entry is recorded per show, two in all.
        assertEquals("ad_interstitial_impression", bench.events.first())
        assertEquals(2, bench.revenue.size)
    }
}
