/*
 * Builds the Unity network from a disabled copy of its config and wires interstitial and rewarded
 * loaders to it. It then applies the enabled config after the bench resumes and waits for the
 * network to report ready. Bids run first with the SDK's test fill off and then on, so one result
 * covers the failure path and two cover success, display and revenue.
 */
package app.unityads

import ad.network.config.AuctionConfig
import ads.model.GeneratedImpressionId
import app.ads.unity.UnityInterstitial
import app.ads.unity.UnityInterstitialAd
import app.ads.unity.UnityInterstitialLoader
import app.rewarded.RewardedDalvaVelParams
import app.unityads2.UnityRewardedAd
import app.unityads2.UnityRewardedAdImpl
import app.unityads2.UnityRewardedLoader
import brivitra.DalvaVelRequestResult
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import com.unity3d.ads.UnityAds
import interstitial.InterstitialDalvaVelParams
import mirovan.MiroVanImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.LifecycleTracker2
import testing.AdNetworkBench
import unity.postbid.PostBidConfigImpl
import java.util.TreeMap

/** The Unity Ads family: interstitial and rewarded load through their loaders once the network started with its game id. */
@RunWith(RobolectricTestRunner::class)
class UnityAdsTest {
    private val bench = AdNetworkBench()

    @After
    fun noFill() {
        // Test fill is a global switch on the SDK, so it is reset after every test whatever the
        // outcome.
        UnityAds.testFill = false
    }

    @Test
    fun loadsFailWithTheSdkReasonAndFillsWinAtTheFloorAndShow() {
        val sessions = LifecycleTracker2(bench.activity.application, bench.activities)
        // One placement with a floor of 3.0, shared by the first slots of the config; the last
        // slot is a copy whose only entry is reward-5 at 5.0.
        val placements = PostBidConfigImpl(TreeMap(mapOf(ComparableDouble(3.0) to "inter-3")), AuctionConfig(0.5, 4), true)
        val config = MiroVanImpl(true, "game-1", placements, placements, placements.copy(placements = TreeMap(mapOf(ComparableDouble(5.0) to "reward-5"))))
        // The network starts disabled; the enabled config is assigned only after bench.resume, and
        // settle then waits until isReady.
        val network = UnityAdNetwork(AdNetwork.Unity, config.copy(isEnabled = false), bench.di)
        val interstitials = UnityInterstitialLoader(UnityInterstitialAd(network), bench.services)
        val rewarded = UnityRewardedLoader(UnityRewardedAd(network), bench.services, sessions)
        bench.resume()
        network.config = config
        bench.settle { network.isReady }

        // With test fill off the SDK refuses the load, and the failure still names the one
        // placement it tried.
        val noFill = bench.bid(interstitials, 1.0, InterstitialDalvaVelParams(bench.activity, GeneratedImpressionId())) as DalvaVelRequestResult.Fail
        UnityAds.testFill = true
        val interstitial = bench.bid(interstitials, 1.0, InterstitialDalvaVelParams(bench.activity, GeneratedImpressionId())) as DalvaVelRequestResult.Success<*>
        val reward = bench.bid(rewarded, 1.0, RewardedDalvaVelParams(bench.activity, GeneratedImpressionId())) as DalvaVelRequestResult.Success<*>

        assertEquals("inter-3" to "NO_FILL", noFill.adUnit to noFill.error)
        // A bid of 1.0 comes back priced at the placement's 3.0 rather than at the asked value,
        // under the UnityDalvaVel network.
        assertEquals(Triple(AdNetwork.UnityDalvaVel, "inter-3", 3.0), Triple(interstitial.adNetwork, interstitial.adUnit, interstitial.price))
        assertEquals("reward-5" to 5.0, reward.adUnit to reward.price)
        assertEquals(true, (interstitial.ad as UnityInterstitial).show(bench.activity, "level_end"))
        assertEquals(true, (reward.ad as UnityRewardedAdImpl).show(bench.activity, "bonus"))
        assertEquals(true, (reward.ad as UnityRewardedAdImpl).isClosed)
        assertEquals("ad_interstitial_impression", bench.events.first())
        // Revenue is the price taken per thousand impressions, so one show is the price divided by
        // 1,000: 3.0 gives 0.003 and 5.0 gives 0.005. The failed load adds no entry.
        assertEquals(listOf("inter-3" to 0.003, "reward-5" to 0.005), bench.revenue.map { it.adUnitId to it.revenue })
    }
}
