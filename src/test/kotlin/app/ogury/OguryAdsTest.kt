/*
 * Tests the Ogury interstitial and rewarded ads on one network object that is built disabled.
 * start() resumes the bench, assigns the enabled config and waits until the network is ready. The
 * global testFill flag selects no fill or a fill, and the @After method resets it for the next
 * test. Bids go through the bench, and the tests read the resulting analytics events and revenue
 * records back from it.
 */
package app.ogury

import ad.network.config.AuctionConfig
import ads.model.GeneratedImpressionId
import app.rewarded.RewardedDalvaVelParams
import brivitra.DalvaVelRequestResult
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import com.ogury.sdk.Ogury
import interstitial.InterstitialDalvaVelParams
import network.ogury.OguryConfigImpl
import network.ogury.OguryDalvaVelConfigImpl
import ogury.OguryAdapter
import ogury.rewarded.OguryRewardedDalvaVel
import ogury.rewarded.OguryRewardedImpl
import ogury.rewarded.OguryRewardedProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.LifecycleTracker2
import testing.AdNetworkBench
import java.util.TreeMap

/** The Ogury family: its ads load through their loaders on the started network, show through the SDK stand-in and report to analytics. */
@RunWith(RobolectricTestRunner::class)
class OguryAdsTest {
    private val bench = AdNetworkBench()
    /**
     * There is one unit, "unit-2", with a floor of 2.0, shared by every format of the config.
     */
    private val units = OguryDalvaVelConfigImpl(true, AuctionConfig(0.5, 2), TreeMap(mapOf(ComparableDouble(2.0) to "unit-2")))
    private val config = OguryConfigImpl(true, "asset", units, units, units)
    private val network = OguryAdapter(AdNetwork.Ogury, config.copy(isEnabled = false), bench.di)

    /**
     * Order matters here: the bench resumes first, then the enabled config is assigned, then the
     * test waits for readiness.
     */
    private fun start() {
        bench.resume()
        network.config = config
        bench.settle { network.isReady }
    }

    @After
    fun noFill() {
        Ogury.testFill = false
    }

    /** Before the start the provider answers not initialized; then no fill fails the unit, a fill wins at its floor and shows once. */
    @Test
    fun interstitialLoadsAtItsFloorAndReportsImpressionAndRevenue() {
        val loader = OguryLoader(OguryProvider(network), bench.services)
        val params = InterstitialDalvaVelParams(bench.activity, GeneratedImpressionId())
        assertEquals("Provider not initialized.", (bench.bid(loader, 1.0, params) as DalvaVelRequestResult.Fail).error)
        start()
        // After the start but without a fill, the bid fails with "No fill" under the unit.
        val noFill = bench.bid(loader, 1.0, params) as DalvaVelRequestResult.Fail
        Ogury.testFill = true
        val loaded = bench.bid(loader, 1.0, params) as DalvaVelRequestResult.Success<*>
        val ad = loaded.ad as OguryInterstitial

        assertEquals("unit-2" to "No fill", noFill.adUnit to noFill.error)
        assertEquals(Triple(AdNetwork.OguryDalvaVel, "unit-2", 2.0), Triple(loaded.adNetwork, loaded.adUnit, loaded.price))
        assertEquals(true, ad.show(bench.activity, "level_end"))
        // A second show of the same ad returns false and adds no events, so there is one
        // impression and one close.
        assertFalse(ad.show(bench.activity, "level_end"))
        assertEquals(listOf("ad_interstitial_impression", "ad_interstitial_closed"), bench.events)
        // The revenue is the win price over 1000: 2.0 / 1000 = 0.002.
        assertEquals(listOf("unit-2" to 0.002), bench.revenue.map { it.adUnitId to it.revenue })
        assertEquals("applovin_max_sdk", bench.revenue.single().adjustMediation)
    }

    @Test
    fun rewardedLoadsThroughItsLoaderAndEarnsItsRewardInAnActiveSession() {
        // The tracker follows the bench's activities and is given to the rewarded provider for the
        // session check.
        val sessions = LifecycleTracker2(bench.activity.application, bench.activities)
        start()
        Ogury.testFill = true
        val loader = OguryRewardedProvider(OguryRewardedDalvaVel(network), bench.services, sessions)
        val loaded = bench.bid(loader, 1.0, RewardedDalvaVelParams(bench.activity, GeneratedImpressionId()))
        val ad = (loaded as DalvaVelRequestResult.Success<*>).ad as OguryRewardedImpl

        assertEquals(true, ad.show(bench.activity, "bonus"))
        assertEquals(true, ad.isRewarded)
        // A rewarded show records its impression, its finish and its close in that order, with one
        // revenue record.
        assertEquals(listOf("ad_rewarded_impression", "ad_rewarded_finished", "ad_rewarded_closed"), bench.events)
        assertEquals(1, bench.revenue.size)
    }
}
