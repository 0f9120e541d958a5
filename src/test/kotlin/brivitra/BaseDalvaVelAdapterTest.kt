/*
 * Tests the post-bid adapter's requestBid against small fakes rather than a real network. Source
 * supplies two price-keyed ad units and an auction config. Adapter records which unit it was asked
 * to fetch and hands the outcome to a per-test lambda. Listener records attempt starts and results
 * so their keys can be matched. Each bid is started on a background coroutine while the test
 * thread keeps the Robolectric main looper moving until the bid is done.
 */
package brivitra

import ad.network.config.AuctionConfig
import ad.network.config.DalvaVelConfigSpec
import ads.dalvavel.tracking.DalvaVelAttemptListener
import ads.model.AdInfoBase
import ads.model.ImpressionId
import android.os.Looper
import app.ads.state2.AdsInstance
import bidding.AdUnitSelector
import calendar.Calendar
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.delay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.SortedMap
import java.util.TreeMap

/** The post-bid adapter's bid request: which ad unit a price buys, and what disabled, unready or timed-out networks answer. */
@RunWith(RobolectricTestRunner::class)
class BaseDalvaVelAdapterTest {

    /**
     * Both flags are vars with defaults, so a test can build a disabled or uninitialized network
     * by passing false to one of them. The priority of 3 that the tests expect on every result
     * matches the second AuctionConfig argument here.
     */
    private class Source(override var isEnabled: Boolean = true, override var isInitialized: Boolean = true) : AdUnitSelector<String>() {
        override val adNetwork: AdNetwork = AdNetwork.AdMob
        override fun getConfig() = object : DalvaVelConfigSpec {
            override fun getAuctionConfig() = AuctionConfig(0.5, 3)
            override fun isEnabled() = true
        }
        /**
         * The TreeMap keeps prices ascending, 1.0 then 5.0. A requested price of 2.0 therefore
         * lands on unit-5, a price of 1.0 lands exactly on unit-1, and the lowest key, 1.0, is the
         * floor the first test reads back.
         */
        override fun getAdUnits(): SortedMap<ComparableDouble, String> =
            TreeMap(mapOf(ComparableDouble(1.0) to "unit-1", ComparableDouble(5.0) to "unit-5"))
    }

    /**
     * A minimal AdsInstance that always reports ready and open. Its ad getter throws, so none of
     * these tests may read it.
     */
    private class Ad : AdsInstance {
        override val ad: AdInfoBase get() = throw UnsupportedOperationException()
        override val isReady2 = true
        override val isShowing2 = false
        override val isClosed = false
        override val progress: gy.n_2<Int> = hz.d()
        override fun destroy() = Unit
    }

    /**
     * The fetch lambda decides each test's outcome, from a Success or a Fail to a thrown error or
     * a timeout. The fetched field keeps the best bid the adapter chose so the test can check
     * which unit was requested.
     */
    private class Adapter(source: Source, val fetch: suspend (Pair<ComparableDouble, String>?) -> DalvaVelRequestResult<Ad>) :
        BaseDalvaVelAdapter<BidRequestParams, Ad, String, Source>(AdFormat.INTERSTITIAL, source, Calendar) {
        var fetched: Pair<ComparableDouble, String>? = null
        override suspend fun fetchBid(bestBid: Pair<ComparableDouble, String>?, params: BidRequestParams, startTimeMillis: Long): DalvaVelRequestResult<Ad> {
            fetched = bestBid
            return fetch(bestBid)
        }
        /**
         * Exposes createSuccessBid so a test's fetch lambda can build a Success from the chosen
         * unit and its price.
         */
        fun success(unit: String, price: Double) = createSuccessBid(unit, price, Ad())
    }

    /**
     * Only load starts and results are recorded, in call order. Every other callback is ignored.
     */
    private class Listener : DalvaVelAttemptListener {
        val started = mutableListOf<NetworkAttemptKey>()
        val results = mutableListOf<Pair<DalvaVelRequestResult<*>, NetworkAttemptKey>>()
        override fun onAuctionStart(impressionId: ImpressionId, auctionTimeout: Long) = Unit
        override fun onDalvaVelLoadStart(adapter: DalvaVelAdapter<*, *>, attemptKey: NetworkAttemptKey) { started += attemptKey }
        override fun onDalvaVelResult(result: DalvaVelRequestResult<*>, attemptKey: NetworkAttemptKey) { results += result to attemptKey }
        override fun onDalvaVelResultReused(adapter: DalvaVelAdapter<*, *>, result: DalvaVelRequestResult.Success<*>) = Unit
        override fun onAuctionFinish(result: DalvaVelRequestResult.Success<*>?) = Unit
        override fun onAuctionFinishWithBidsReuse(result: DalvaVelRequestResult.Success<*>?) = Unit
        override fun clearAllAttemptsInfo() = Unit
    }

    private val params = object : BidRequestParams {}

    /** The bid runs on the main thread, so the test idles the main looper until it ends. */
    private fun request(adapter: Adapter, price: Double?, listener: Listener): DalvaVelRequestResult<Ad> {
        @Suppress("OPT_IN_USAGE")
        val job = GlobalScope.async(Dispatchers.Default) {
            adapter.requestBid(price?.let(::ComparableDouble), params, listener, false)
        }
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            Thread.sleep(5)
        }
        return job.getCompleted()
    }

    @Test
    fun priceBuysFirstUnitAtOrAboveItAndSuccessCarriesTheAttemptKey() {
        lateinit var adapter: Adapter
        // lateinit lets the lambda call success on the adapter that is still being built. The
        // lambda echoes back the unit and price the adapter picked.
        adapter = Adapter(Source()) { adapter.success(it!!.second, it.first.value) }
        val listener = Listener()

        // A price of 2.0 has no unit at exactly 2.0, so the adapter takes the next one up, unit-5
        // at 5.0, and the Success carries that 5.0 as its price.
        val result = request(adapter, 2.0, listener) as DalvaVelRequestResult.Success<Ad>

        assertEquals("unit-5", adapter.fetched!!.second)
        assertEquals(5.0, result.price, 0.0)
        assertEquals(3, result.priority)
        // The attempt key passed to onDalvaVelLoadStart is the same one passed with the result,
        // and that key's uuid becomes the result's requestId.
        assertEquals(listener.started.single(), listener.results.single().second)
        assertEquals(listener.started.single().uuid, result.requestId)
        assertEquals(1.0, adapter.getFloorPrice(), 0.0)
        // Only the 5.0 unit sits at or above 2.0, so it is the single bid returned.
        assertEquals(listOf(5.0), adapter.getBids(2.0, 3).map { it.value })
    }

    @Test
    fun disabledOrUninitializedNetworkFailsWithoutAnAttempt() {
        val listener = Listener()
        // If the lambda were called it would throw, which would turn the result into "Internal
        // error." rather than the provider message. A passing test therefore also shows the fetch
        // was never reached. The same listener is shared to show that neither case records
        // anything.
        val disabled = request(Adapter(Source(isEnabled = false)) { error("not asked") }, 2.0, listener)
        val unready = request(Adapter(Source(isInitialized = false)) { error("not asked") }, 2.0, listener)

        assertEquals("Provider disabled.", (disabled as DalvaVelRequestResult.Fail).error)
        assertEquals("Provider not initialized.", (unready as DalvaVelRequestResult.Fail).error)
        assertTrue(listener.started.isEmpty() && listener.results.isEmpty())
    }

    @Test
    fun timeoutAndErrorsBecomeFailsThatKeepTheAdUnit() {
        val listener = Listener()
        // withTimeout(1) cancels the 1 s delay, and the adapter maps that timeout to a "Tmax
        // Issue" Fail. A plain thrown error instead becomes "Internal error.". Both Fails still
        // report their result to the listener, which is why two results are counted.
        val timedOut = request(Adapter(Source()) { withTimeout(1) { delay(1_000); error("late") } }, 1.0, listener)
        val broken = request(Adapter(Source()) { error("sdk crash") }, 1.0, listener)

        // A price of 1.0 selects unit-1 exactly, and the Fail keeps that unit along with the
        // network and priority.
        assertEquals(DalvaVelRequestResult.Fail(AdNetwork.AdMob, 3, "unit-1", "Tmax Issue"), timedOut)
        assertEquals("Internal error.", (broken as DalvaVelRequestResult.Fail).error)
        assertEquals(2, listener.results.size)
    }
}
