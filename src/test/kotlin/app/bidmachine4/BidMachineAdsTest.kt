/*
 * Checks BidMachine's rewarded flow on an AdNetworkBench. The network is built disabled and
 * enabled by assigning settings with isEnabled true. A BidMachineRewardedLoader then bids twice at
 * 2.0, first with the SDK's test fill off and then on, before the won ad is shown and its events
 * and revenue are checked.
 */
package app.bidmachine4

import ad.network.config.AuctionConfig
import ads.model.GeneratedImpressionId
import app.adapter.bidmachine.BidMachineRewardedAdapter
import app.bidmachine.BidMachineDalvaVelConfigImpl
import app.rewarded.RewardedDalvaVelParams
import brivitra.DalvaVelRequestResult
import com.lorrafen.ads.AdNetwork
import dalvavel.bidmachine.DalvaVelConfig
import io.bidmachine.BidMachine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.LifecycleTracker2
import testing.AdNetworkBench

/** The BidMachine family: the SDK starts with the app's seller id, then its rewarded ad loads at the floor, shows and reports. */
@RunWith(RobolectricTestRunner::class)
class BidMachineAdsTest {
    private val bench = AdNetworkBench()

    private data class Settings(override val isEnabled: Boolean) : DalvaVelConfig {
        override val sellerId = "seller-7"
        override fun getDalvaVelConfig() = BidMachineDalvaVelConfigImpl(true, AuctionConfig(0.5, 2))
    }

    @After
    fun noFill() {
        BidMachine.testFill = false
    }

    @Test
    fun rewardedFailsWithoutFillThenWinsAtItsFloorShowsAndEarnsItsReward() {
        val network = BidMachineRewardedAdapter(AdNetwork.BidMachine, Settings(false), bench.di)
        val loader = BidMachineRewardedLoader(RewardedRequester(network), bench.services, LifecycleTracker2(bench.activity.application, bench.activities))
        bench.resume()
        network.config = Settings(true)
        bench.settle { network.isReady }
        val params = RewardedDalvaVelParams(bench.activity, GeneratedImpressionId())

        // Even the failed result names seller-7 as its ad unit.
        val noFill = bench.bid(loader, 2.0, params) as DalvaVelRequestResult.Fail
        BidMachine.testFill = true
        // The SDK's test price is 0.1, yet the result below is priced at the 2.0 bid.
        BidMachine.testPrice = 0.1
        val loaded = bench.bid(loader, 2.0, params) as DalvaVelRequestResult.Success<*>
        val ad = loaded.ad as RewardedAdController

        assertEquals(true, BidMachine.isInitialized())
        assertEquals("seller-7", noFill.adUnit)
        // The win is reported under BidMachineDalvaVel, not under the BidMachine network the
        // adapter was built with.
        assertEquals(Triple(AdNetwork.BidMachineDalvaVel, "seller-7", 2.0), Triple(loaded.adNetwork, loaded.adUnit, loaded.price))
        assertEquals(true, ad.show(bench.activity, "bonus"))
        assertEquals(true, ad.isRewarded)
        // The impression comes first, then finished, then closed, in that order.
        assertEquals(listOf("ad_rewarded_impression", "ad_rewarded_finished", "ad_rewarded_closed"), bench.events)
        // Revenue is the bid over 1000: 2.0 / 1000 = 0.002.
        assertEquals(listOf("seller-7" to 0.002), bench.revenue.map { it.adUnitId to it.revenue })
    }
}
