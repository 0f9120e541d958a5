/*
 * Runs the real auction over prepared bid flows and reads either the winning network or the
 * failure reason from its result. The ad, instance and listener implementations are minimal and
 * exist only so the auction can be constructed; the priority tracker gets an empty set. Each run
 * blocks the test thread until start returns, with the default dispatcher passed in.
 */
package app.solrorel

import ads.dalvavel.tracking.DalvaVelAttemptListener
import brivitra.NetworkAttemptKey
import ads.model.AdInfoBase
import ads.model.ImpressionId
import ads.model.StringImpressionId
import app.ads.state2.AdsInstance
import brivitra.DalvaVelAdapter
import brivitra.DalvaVelRequestResult
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.analytics.event.AnalyticsEvent.AnalyticsEventBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The post-bid auction: which bid wins, and what a timeout or an empty auction gives. */
class DalvaVelAuctionTest {

    /**
     * Each ad carries the same price and network as its bid, so the winner can be read from
     * either.
     */
    private class Ad(override val price: Double, override val network: AdNetwork) : AdInfoBase {
        override val id: ImpressionId = StringImpressionId("imp")
        override val createdAt = 0L
        override val isFullscreen = true
        override val adUnit = ""
        override val networkPlacement: String? = null
        override val creativeId: String? = null
        override val duration = 0L
        override fun onEvent(eventBuilder: AnalyticsEventBuilder) = Unit
    }

    private class Instance(override val ad: AdInfoBase) : AdsInstance {
        override val isReady2 = true
        override val isShowing2 = false
        override val isClosed = false
        override val progress = hz.a_2.w(0)
        override fun destroy() = Unit
    }

    /**
     * Every callback does nothing; the tests judge only the returned result.
     */
    private val listener = object : DalvaVelAttemptListener {
        override fun onAuctionStart(impressionId: ImpressionId, auctionTimeout: Long) = Unit
        override fun onDalvaVelLoadStart(adapter: DalvaVelAdapter<*, *>, attemptKey: NetworkAttemptKey) = Unit
        override fun onDalvaVelResult(result: DalvaVelRequestResult<*>, attemptKey: NetworkAttemptKey) = Unit
        override fun onDalvaVelResultReused(adapter: DalvaVelAdapter<*, *>, result: DalvaVelRequestResult.Success<*>) = Unit
        override fun onAuctionFinish(result: DalvaVelRequestResult.Success<*>?) = Unit
        override fun onAuctionFinishWithBidsReuse(result: DalvaVelRequestResult.Success<*>?) = Unit
        override fun clearAllAttemptsInfo() = Unit
    }

    /**
     * The price is set both on the result and on the ad inside it.
     */
    private fun bid(network: AdNetwork, priority: Int, price: Double) =
        DalvaVelRequestResult.Success(network, priority, "unit", price, Instance(Ad(price, network)))

    /**
     * runBlocking waits for start to return, so each call yields a finished result; the 1,000 ms
     * default is ample for flows that emit immediately.
     */
    private fun run(bids: Flow<DalvaVelRequestResult<Instance>>, timeoutMillis: Long = 1_000) = runBlocking {
        DalvaVelAuction(
            "test", AdFormat.INTERSTITIAL, bids, StringImpressionId("imp"),
            DalvaVelPriorityTracker<DalvaVelAdapter<*, Instance>, Instance>(AdFormat.INTERSTITIAL, emptySet()),
            timeoutMillis, true, listener, Dispatchers.Default,
        ).start()
    }

    /**
     * The cast throws when the auction failed, which fails the test with that exception rather
     * than with an assertion message.
     */
    private fun winner(result: DalvaVelAuctionResult<Instance>) =
        (result as DalvaVelAuctionResult.SuccessResult).adNetwork

    @Test
    fun theHighestPriceWinsWithinTheTopPriority() {
        // All three bids have priority 0, so price decides: 3.0 beats 2.0 and 1.0.
        val samePriority = flowOf(bid(AdNetwork.AdMob, 0, 1.0), bid(AdNetwork.Unity, 0, 3.0), bid(AdNetwork.Ogury, 0, 2.0))
        assertEquals(AdNetwork.Unity, winner(run(samePriority)))

        // Priority 1 at 0.5 beats priority 0 at 3.0, so here a larger number is the stronger
        // priority, as in the bid order test.
        val higherPriority = flowOf(bid(AdNetwork.Unity, 0, 3.0), bid(AdNetwork.InMobi, 1, 0.5))
        assertEquals(AdNetwork.InMobi, winner(run(higherPriority)))
    }

    @Test
    fun aTimeoutKeepsTheBestBidSoFarAndOtherwiseFails() {
        // The first bid arrives at once and the second only after 60 s; with a 100 ms timeout the
        // auction ends holding AdMob's bid and never sees Unity's higher price.
        val slow = flow { emit(bid(AdNetwork.AdMob, 0, 1.0)); delay(60_000); emit(bid(AdNetwork.Unity, 0, 9.0)) }
        assertEquals(AdNetwork.AdMob, winner(run(slow, timeoutMillis = 100)))

        // No bid before the timeout gives TIMEOUT, while a flow that completes without any bid
        // gives NO_FILL, so the two reasons tell a slow auction from an empty one.
        assertEquals(DalvaVelAuctionResult.Fail("TIMEOUT"), run(flow { delay(60_000) }, timeoutMillis = 100))
        assertEquals(DalvaVelAuctionResult.Fail("NO_FILL"), run(emptyFlow()))
    }
}
