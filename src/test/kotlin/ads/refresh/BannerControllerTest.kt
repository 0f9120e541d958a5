/*
 * Builds BannerControllerImpl from AdsDependencies and checks its show and refresh timing. A real
 * activity, activity tracker, connection manager and size controller are used, with fakes for the
 * gate, the mediator host and the view tracker. RxTestClock steps virtual time. The banner factory
 * hands out Cycle fakes that the test collects, then drives by hand through finishLoad while
 * reading isLoading and shown as the controller's timers fire. The expected timings follow the
 * config's one refresh-rate entry: the next load starts 5 000 ms after a show, and the next show
 * comes 30 000 ms after it.
 */
package ads.refresh

import ad.banner.state.BannerContainer
import ad.banner.state.BannerContainerImpl
import ad.banner.state.BannerPosition
import ad.banner.state.SharedFlowHolder
import activity.tracker.ActivityTrackerImpl
import ads.banner.loadcycle.BannerCycle
import ads.banner.loadcycle.BannerListener
import ads.banner.loadcycle.DalvaVelListener
import ads.banner2.AdFactory
import ads.banner2.AdsDependencies
import ads.banner2.BannerContainerListeners
import ads.banner2.BannerMediatorHost
import ads.banner2.BannerViewTracker
import ads.banner2.CustomFloorRequests
import ads.model.AdInfoBase
import ads.tracking2.RefreshGate
import android.app.Activity
import android.app.Application
import android.widget.FrameLayout
import app.ads.state.TimeoutState
import app.ads.statefix.AdClientState
import app.ads.statefix.RetryTimeoutImpl
import app.analytics7.PageData
import app.stability2.StabilityApi
import banner.Alignment2
import banner.BannerConfigImpl
import banner.BannerRefreshRateImpl
import banner.GoogleCcProtectConfig
import banner.size.BannerContextHolder
import banner.size.BannerSizeController
import com.lorrafen.ads.ComparableDouble
import com.lorrafen.ads.MediationSdkSupport
import connection.ConnectionManager
import dalvavel.config.EmptyDalvaVelConfig
import dalvavel.config.NoOpDalvaVelConfig
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.emptyFlow
import quaterex.AdLogger
import mediation.BannerMediatorConfigImpl
import mediation.CustomFloorConfigImpl
import mediation.PriceCeilingConfigImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import scope.CoroutineScopeHolder
import session.LifecycleTracker2
import testing.RxTestClock
import testing.onValidatedNetwork
import java.util.TreeMap

/**
 * The banner controller's show/refresh cycle: a shown banner stays for its strategy's show time, the
 * next cycle's load starts after the precache time, and a pause holds both.
 */
@RunWith(RobolectricTestRunner::class)
class BannerControllerTest {

    /**
     * Timers fire only when the test calls clock.advance, which makes the millisecond checks below
     * exact.
     */
    @get:Rule
    val clock = RxTestClock()

    /** One ad cycle as the load cycle drives it: a load starts, the test ends it, show takes the banner. */
    private class Cycle(private val listener: BannerListener) : BannerCycle {
        override val scope = hz.d<PageData>()
        override var isLoading = false
        override val adInfo: AdInfoBase? = null
        // canLoad is just the inverse of isLoading.
        override val canLoad get() = !isLoading
        var loaded = false
        var shown = false
        // A cycle is ready only between a finished load and the show that consumes it.
        override val isReady get() = loaded && !shown
        // Starts a load only when none is running and no finished banner is waiting. It sets
        // isLoading itself, which the test reads as "the controller started a load".
        override fun canShow(): Boolean {
            if (isLoading || loaded) return false
            isLoading = true
            return true
        }
        // Doubles as the show: when ready, it marks the cycle shown and returns true; otherwise it
        // returns false and changes nothing.
        override fun isShowing(): Boolean = isReady.also { if (it) shown = true }
        override fun getBanner(): BannerContainer? = null
        override fun setPlacement(config: BannerConfigImpl) = Unit
        override fun setAdRequest(request: ComparableDouble?) = Unit
        override fun setPlacementName(placement: String) = Unit
        override fun setPaused(isPaused: Boolean) = Unit
        // The only place shown returns to false; isLoading is left as it is.
        override fun reset() {
            loaded = false
            shown = false
        }
        // Ends the load and marks the cycle ready, then calls onReloadRequested and onLoadSuccess
        // in that order on the controller's listener.
        fun finishLoad() {
            isLoading = false
            loaded = true
            listener.onReloadRequested()
            listener.onLoadSuccess()
        }
    }

    @Test
    fun shownBannerRefreshesAfterItsShowTimeWithTheNextLoadAfterThePrecacheTimeAndPauseHoldsBoth() {
        onValidatedNetwork()
        val app = RuntimeEnvironment.getApplication()
        // Registered before the activity is built so the tracker sees it; the banner is later
        // found inside that activity's content view.
        val tracker = ActivityTrackerImpl().also { app.registerActivityLifecycleCallbacks(it) }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Enabled config for placement "main" with a single refresh-rate entry built from 30_000
        // and 5_000; the clock checks below follow those two values.
        val config = BannerConfigImpl(
            true, setOf("main"), false, arrayListOf(5_000L),
            listOf(BannerRefreshRateImpl(30_000, emptyMap(), 5_000, 0)),
            BannerMediatorConfigImpl(true, MediationSdkSupport.LevelPlaySupport, 10_000, false, false,
                CustomFloorConfigImpl(false, false, emptyList())),
            NoOpDalvaVelConfig(EmptyDalvaVelConfig()), null, true, 10_000,
            PriceCeilingConfigImpl(false, TreeMap()), GoogleCcProtectConfig(false, Alignment2.END, 10),
        )
        // The gate always allows a refresh and never emits a state change.
        val gate = object : RefreshGate {
            override fun observeState(withInitial: Boolean) = emptyFlow<Int>()
            override fun invoke() = true
        }
        // Collects every Cycle the banner factory creates, in creation order.
        val cycles = mutableListOf<Cycle>()
        val listeners = object : BannerContainerListeners {
            override fun setListener(listener: BannerContainerImpl) = Unit
            override fun unregisterAll() = Unit
        }
        // The host reports an initialized mediator that is never attached, and initCompleted never
        // emits.
        val mediator = object : BannerMediatorHost {
            override val initCompleted: Observable<*> = Observable.never<Unit>()
            override val mediator = object : BannerMediatorHost.Mediator {
                override fun isInitialized() = true
                override fun isAttached() = false
            }
            override fun register(activity: Activity, container: BannerContainerImpl) = Unit
            override fun unregister() = Unit
        }
        val connection = ConnectionManager(app)
        val states = SharedFlowHolder()
        val controller = BannerControllerImpl(AdsDependencies(
            gate, config, tracker, LifecycleTracker2(app, tracker), connection, mediator, listeners, listeners,
            object : BannerViewTracker {
                override fun createBanner() = Unit
                override fun destroyBanner() = Unit
                override fun bannerNeeded(placement: String) = Unit
            },
            RetryTimeoutImpl(listOf(5_000L), connection, gate), AdClientState(true, AdLogger.instance),
            object : StabilityApi { override val activeThreadCount = 0 },
            BannerSizeController(config, app.resources, BannerContextHolder().also { it.context = app }),
            object : AdFactory<BannerListener> {
                // These cycles get the controller's listener, so their finishLoad reaches the
                // controller.
                override fun create(bannerSize: Int, dataFlow: hz.d<ComparableDouble>, refreshRequest: BannerListener) =
                    Cycle(refreshRequest).also { cycles += it }
            },
            object : AdFactory<DalvaVelListener> {
                // These cycles are not added to cycles, so first and second both come from the
                // factory above. finishLoad on them would reach only the do-nothing listener.
                override fun create(bannerSize: Int, dataFlow: hz.d<ComparableDouble>, refreshRequest: DalvaVelListener) =
                    Cycle(object : BannerListener {
                        override fun onLoadSuccess() = Unit
                        override fun onLoadFailed(showImmediately: Boolean) = Unit
                        override fun onPriceFloorChanged(priceFloor: ComparableDouble?) = Unit
                        override fun onAdDataUpdated(source: com.lorrafen.ads.BiddingStrategy, adInfo: AdInfoBase) = Unit
                        override fun onReloadRequested() = Unit
                    })
            },
            TimeoutState(CoroutineScopeHolder()),
            object : CustomFloorRequests {
                override val floorProvider = object : CustomFloorRequests.FloorProvider {
                    override fun getCustomFloor(): Double? = null
                }
            },
            states, app,
        ))
        // The constructor must already have created at least two cycles; with fewer, the
        // destructuring throws.
        val (first, second) = cycles
        // Advancing by zero runs only the work due now, without moving time.
        clock.advance(0)

        // Disabled on the client, the banner is not shown; enabled, it goes into the activity's content.
        controller.showBanner("main", BannerPosition.BOTTOM, 0)
        // The banner is still disabled on the client, so showBanner starts no load.
        assertFalse(first.isLoading)
        controller.enableBanner()
        controller.showBanner("main", BannerPosition.BOTTOM, 0)
        val height = controller.getBannerHeight()
        assertTrue(height > 0)
        val content = activity.findViewById<FrameLayout>(android.R.id.content)!!
        // The controller adds the banner's container as the last child of android.R.id.content,
        // and its layout height equals getBannerHeight.
        assertEquals(height, content.getChildAt(content.childCount - 1).layoutParams.height)
        assertTrue(first.isLoading)

        // The controller checks isShowing as soon as the load succeeds, so the first banner is
        // shown at once.
        first.finishLoad()
        assertTrue(first.shown)
        // At 4 999 ms after the show, the next load has not started; at 5 000 ms it has.
        clock.advance(4_999)
        assertFalse(second.isLoading)
        clock.advance(1)
        assertTrue(second.isLoading)
        second.finishLoad()
        // The second banner is ready but waits for the first one's show time to end.
        assertFalse(second.shown)
        clock.advance(24_999)
        assertFalse(second.shown)
        // The total since the first show is 4 999 + 1 + 24 999 + 1 = 30 000 ms, and the second
        // banner is shown at exactly that point.
        clock.advance(1)
        assertTrue(second.shown)
        // first.shown is false again, which only reset causes, so the controller reset the first
        // cycle when the second took over.
        assertFalse(first.shown)

        // Paused, the show time and the next load wait; resumed, the load starts at once.
        controller.pauseBanner()
        // While paused, 60 000 ms pass and no load starts.
        clock.advance(60_000)
        assertFalse(first.isLoading)
        controller.resumeBanner()
        // Resuming starts the next load on the reset first cycle immediately, without advancing
        // the clock.
        assertTrue(first.isLoading)

        // Destroyed, the banner's container no longer follows the banner states.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, states.sharedFlow.value.subscriptionCount.value)
        controller.destroyBannerView()
        shadowOf(Looper.getMainLooper()).idle()
        // Destroying the view drops the container's subscription, taking the count from 1 to 0.
        assertEquals(0, states.sharedFlow.value.subscriptionCount.value)
    }
}
