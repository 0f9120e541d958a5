/*
 * Drives one banner load cycle of BannerControllerImpl under Robolectric. The mediator loader, the
 * post-bid BidManager, the analytics and the listener are fakes that append strings to one shared
 * events list. Each test sets mediatorBanner and postBid, then calls canShow and idles the main
 * looper so the cycle runs. The asserts then read the recorded floor, the destroyed flags, the
 * failure count and the exact order of events. postBidDone lets a test keep the post-bid call
 * suspended, so it can act while the cycle is still loading.
 */
package ads.banner.loadcycle

import ad.banner.state.BannerContainer
import ad.banner.state.SharedFlowHolder
import adanalytics.AdAnalytics
import ads.model.AdImpressionBase
import ads.model.AdInfoBase
import ads.model.GeneratedImpressionId
import android.os.Looper
import android.view.View
import app.ads.banner.AdsLogging
import app.ads.state.TimeoutState
import app.prediction.AdImpressionTracker
import app.solrorel.DalvaVelAuctionResult
import app.storage.SessionPrefs
import banner.Alignment2
import banner.BannerConfigImpl
import banner.GoogleCcProtectConfig
import banner.size.BannerSizeController
import bannertiming.BannerTimer
import bannertiming.LoadTimeout
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.BiddingStrategy
import com.lorrafen.ads.ComparableDouble
import com.lorrafen.ads.MediationSdkSupport
import dalvavel.BidManager
import dalvavel.config.EmptyDalvaVelConfig
import dalvavel.config.NoOpDalvaVelConfig
import hz.a_2
import mediation.BannerMediatorConfigImpl
import mediation.CustomFloorConfigImpl
import mediation.PriceCeilingConfigImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scope.CoroutineScopeHolder
import java.util.TreeMap
import kotlinx.coroutines.CompletableDeferred

/**
 * One banner load cycle: the mediator's banner sets the post-bid floor, a post-bid banner above it
 * replaces it, the shown banner's impression is counted; a cycle that ends empty counts a failure.
 */
@RunWith(RobolectricTestRunner::class)
class BannerLoadCycleTest {

    /**
     * Fake banner whose ad info carries the given price and network. show and destroy only flip
     * the flags that the tests read.
     */
    private class Banner(price: Double, network: AdNetwork) : BannerContainer {
        override val ad: AdInfoBase = AdImpressionBase(AdFormat.BANNER, GeneratedImpressionId(), price, 0, 0, network)
        override val progress = a_2.w(0)
        var destroyed = false
        var shown = false
        override val bannerView: View? = null
        override fun setDelay(mills: Long) = Unit
        override fun measure(controller: BannerSizeController) = 1
        /**
         * show returns true and sets shown, so isShowing and isShowing2 both report true
         * afterwards.
         */
        override fun show() = true.also { shown = true; progress.b(1) }
        override fun isShowing() = shown
        /**
         * isReady2 and isClosed both come from destroyed, so a destroyed banner reads as not ready
         * and closed.
         */
        override val isReady2 get() = !destroyed
        override val isShowing2 get() = shown
        override val isClosed get() = destroyed
        override fun destroy() { destroyed = true }
    }

    /**
     * Every fake below appends here, and the tests compare whole lists, so the order of calls
     * inside the cycle is part of what is checked.
     */
    private val events = mutableListOf<String>()
    /**
     * Read at the moment the mediator load runs; null means that load yields no banner.
     */
    private var mediatorBanner: Banner? = null
    /**
     * Defaults to a failed auction, so unless a test sets it, the post-bid step returns no banner.
     */
    private var postBid: DalvaVelAuctionResult<BannerContainer> = DalvaVelAuctionResult.Fail("no fill")
    /**
     * Holds the floor that loadBanner last received; it stays null if loadBanner is never called.
     */
    private var postBidFloor: ComparableDouble? = null
    /**
     * Created already completed, so await returns at once; the pause test swaps in an incomplete
     * one to keep loadBanner suspended.
     */
    private var postBidDone = CompletableDeferred(Unit)
    /**
     * Incremented by the failure callback passed to the controller.
     */
    private var failures = 0
    /**
     * A real SessionPrefs, so the first test can read bannerImpressionCount after the banner is
     * shown.
     */
    private val prefs = SessionPrefs(RuntimeEnvironment.getApplication(), core.CoroutineScopeHolder())

    private val cycle = BannerControllerImpl(
        BannerConfigImpl(
            true, setOf("main"), true, arrayListOf(5_000L), emptyList(),
            BannerMediatorConfigImpl(true, MediationSdkSupport.LevelPlaySupport, 10_000, false, false,
                CustomFloorConfigImpl(false, false, emptyList())),
            NoOpDalvaVelConfig(EmptyDalvaVelConfig()), null, true, 10_000,
            PriceCeilingConfigImpl(false, TreeMap()), GoogleCcProtectConfig(false, Alignment2.END, 10),
        ),
        CoroutineScopeHolder(), 1,
        object : BannerMediatorLoader {
            override val provider = object : BannerMediatorLoader.Provider { override val isReady = true }
            // Returns whatever mediatorBanner holds at call time, so tests must set it before
            // calling load.
            override suspend fun loadBanner(config: BannerConfigImpl, placement: String, timer: BannerTimer) = mediatorBanner
        },
        object : BidManager {
            override val isReady = true
            override val isLoading = false
            // The also block stores the floor and then suspends on postBidDone before postBid is
            // returned. The floor is therefore recorded even while the auction is held open.
            override suspend fun loadBanner(priceFloor: ComparableDouble?, placement: String) = postBid.also { postBidFloor = priceFloor; postBidDone.await() }
            override fun interruptAuction(isPaused: Boolean) = DalvaVelAuctionResult.Fail("interrupted")
        },
        object : AdAnalytics {
            // Records the strategy of each step of an attempt, giving for example "attempt
            // [Mediator, DalvaVel]".
            override val attemptLogger = AdAnalytics.AttemptLogger { events += "attempt ${it.steps.map { s -> s.strategy }}" }
            override fun logLoadStarted(impression: AdImpressionTracker) { events += "started" }
            override fun logLoaded(adInfo: AdInfoBase, loadTime: LoadTimeout) { events += "loaded ${adInfo.price}" }
            override fun logLoadFailed(impression: AdImpressionTracker) { events += "failed" }
            override fun logImpression(adInfo: AdInfoBase, mediator: AdNetwork.MediationAdNetwork) { events += "impression ${adInfo.price}" }
        },
        hz.d(),
        object : BannerListener {
            override fun onLoadSuccess() { events += "success" }
            override fun onLoadFailed(showImmediately: Boolean) { events += "load failed" }
            override fun onPriceFloorChanged(priceFloor: ComparableDouble?) { events += "floor ${priceFloor?.value}" }
            // The source is printed by name, so the two results show up as "Mediator 0.8" and
            // "DalvaVel 1.2".
            override fun onAdDataUpdated(source: BiddingStrategy, adInfo: AdInfoBase) { events += "$source ${adInfo.price}" }
            override fun onReloadRequested() = Unit
        },
        AdImpressionTracker(AdsLogging, "[Banner]", null), prefs, object : BannerTimer {},
        TimeoutState(CoroutineScopeHolder()), { failures++ }, SharedFlowHolder(),
    )

    /**
     * canShow must return true and start a load, and idling runs the posted work. The load must be
     * over afterwards, so this helper only suits tests whose postBidDone is already complete.
     */
    private fun load() {
        assertTrue(cycle.canShow())
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(cycle.isLoading)
    }

    @Test
    fun postBidAboveTheMediatorPriceReplacesItsBannerAndTheShownBannerCountsAnImpression() {
        val mediator = Banner(0.8, AdNetwork.AdMob).also { mediatorBanner = it }
        val winner = Banner(1.2, AdNetwork.InMobi)
        postBid = DalvaVelAuctionResult.SuccessResult(winner, AdNetwork.InMobi, null)
        load()

        // The mediator banner's price, 0.8, is passed to the bid manager as the post-bid floor.
        assertEquals(0.8, postBidFloor!!.value, 0.0)
        // The 1.2 winner beats the 0.8 floor, so the mediator's banner is destroyed and the winner
        // is kept.
        assertTrue(mediator.destroyed)
        assertSame(winner, cycle.getBanner())
        assertEquals(listOf("started", "floor 0.8", "Mediator 0.8", "DalvaVel 1.2", "attempt [Mediator, DalvaVel]",
            "loaded 1.2", "success"), events)

        // This isShowing call is what counts the impression: the counter reads 1 and the last
        // event is the winner's price.
        assertTrue(cycle.isShowing())
        assertEquals(1, prefs.bannerImpressionCount)
        assertEquals("impression 1.2", events.last())
        // Once the banner has been shown, canShow no longer returns true.
        assertFalse(cycle.canShow())
    }

    @Test
    fun pausedWhilePostBidRunsTheCycleDropsTheMediatorBannerAndCountsAFailure() {
        val mediator = Banner(0.8, AdNetwork.AdMob).also { mediatorBanner = it }
        // An incomplete deferred leaves loadBanner suspended, so the cycle is still loading after
        // the looper idles.
        postBidDone = CompletableDeferred()
        assertTrue(cycle.canShow())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(cycle.isLoading)

        // Pausing mid-auction destroys the mediator banner, leaves no banner, counts one failure
        // and ends the events with "failed" then "load failed".
        cycle.setPaused(true)
        assertTrue(mediator.destroyed)
        assertEquals(null, cycle.getBanner())
        assertEquals(1, failures)
        assertEquals(listOf("failed", "load failed"), events.takeLast(2))
        assertFalse(events.contains("success"))
    }

    @Test
    fun aCycleWithoutABannerCountsAFailure() {
        // mediatorBanner is still null and postBid keeps its default failure, so neither step
        // yields a banner.
        load()
        assertEquals(null, postBidFloor)
        assertEquals(1, failures)
        // No "Mediator" or "DalvaVel" data events appear because nothing loaded; the floor is
        // reported as null.
        assertEquals(listOf("started", "floor null", "attempt [Mediator, DalvaVel]", "failed", "load failed"), events)
    }
}
