/*
 * Runs the rewarded controller end to end against an in-memory mediator queue. The Ogury ads
 * placed in the queue are served one per request, and an empty queue means a failed load. The
 * controller is built lazily inside startInForeground, once the app is in the foreground and
 * online, so each test queues its ad before calling it. Events, attempts, load failures and
 * callback states are collected into lists and counters that the tests wait on through awaitMain
 * and then assert. The last test exercises the callback state machine on its own.
 */
package ads.rewarded.subscription

import activity.tracker.ActivityTrackerImpl
import ad.network.config.ConfigStore
import adconfig.AdsConfigProvider
import ads.config.PlacementConfig
import ads.event.RevenueEventImpl
import ads.model.AdImpressionBase
import ads.model.AdInfoBase
import ads.model.GeneratedImpressionId
import ads.model.ImpressionId
import ads.rewarded.RewardedAdAnalytics
import ads.tracking2.AdAppTrackerImpl2
import analytics.EventConsumer
import analytics.RevenueConsumer
import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.ads.statefix.RetryTimeoutImpl
import app.stability2.StabilityApi
import attempt.ControllerAttemptLogger
import calendar.Calendar
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.BiddingStrategy
import com.lorrafen.ads.ComparableDouble
import com.lorrafen.ads.MediationSdkSupport
import com.lorrafen.analytics.event.AnalyticsEvent
import com.ogury.ad.OguryRewardedAd
import com.ogury.sdk.Ogury
import connection.ConnectionManager
import dalvavel.config.EmptyDalvaVelConfig
import failures.LoadFailureTracker
import io.reactivex.Observable
import lanvitec.selection.RewardedControllerParams
import mediation.CustomFloorConfigImpl
import mediation.MediatorConfigImpl
import mediation.MediatorResult
import mediator.MediatorLoadResult
import ogury.rewarded.OguryRewardedImpl
import ogury.rewarded.RewardedEventListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowLooper
import outcome.LoadResult
import result.AdResult
import rewarded.RewardedConfig
import session.LifecycleTracker2
import tracking.AnalyticsEventTracker
import testing.AdServices
import waterfall.WaterfallResult
import java.util.concurrent.atomic.AtomicBoolean

/** The rewarded controller loads a network ad through the mediator, shows it and reports the reward. */
@RunWith(RobolectricTestRunner::class)
class RewardedControllerImplTest {
    /**
     * Holds the name of every event the consumer tracks, plus the analytics tracker's "rewarded:"
     * entries.
     */
    private val events = mutableListOf<String>()
    private val consumer = object : RevenueConsumer {
        override fun track(event: AnalyticsEvent) { events += event.name }
        override fun trackRevenue(event: RevenueEventImpl) {}
    }
    private val services = AdServices(consumer)
    private val filler = services.settings
    private val activities = ActivityTrackerImpl()
    /**
     * The activity is built without setup, so startInForeground sends its lifecycle callbacks by
     * hand.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).get()
    private val sessions = LifecycleTracker2(activity.application, activities)
    private val connection = ConnectionManager(activity.application)

    /** The ads the mediator hands out, one per request; none left is a failed request. */
    private val mediatorAds = ArrayDeque<OguryRewardedImpl>()
    /**
     * Filled by the analytics tracker's attemptTracker; the first test reads the steps of the
     * first attempt.
     */
    private val attempts = mutableListOf<ControllerAttemptLogger.Attempt>()
    private var loadFailures = 0

    /**
     * show needs both enabled and localEnabled; the tests set these flags directly to check each
     * one.
     */
    private val switch = object : RewardedSwitch {
        override val enabled = AtomicBoolean(true)
        override val localEnabled = AtomicBoolean(true)
        override fun observeEnabled(): Observable<Boolean> = Observable.never()
        override fun setServerEnabled(enabled: Boolean) = this.enabled.set(enabled)
    }
    /**
     * onShown swaps in a new impression id, so every show gets its own id, and fillEvent stamps
     * the current id onto each event.
     */
    private val session = object : RewardedAdSession {
        override var impressionId: ImpressionId = GeneratedImpressionId()
        override val dalvaVelState = object : RewardedAdSession.DalvaVelState { override val result: Any? = null }
        override fun onShown() { impressionId = GeneratedImpressionId() }
        override fun setAdUnitInfo(info: String?) {}
        override fun fillEvent(builder: AnalyticsEvent.Builder) { impressionId.onEvent(builder) }
    }
    private val mediator = object : RewardedMediatorLoader {
        override val mediatorSdk = object : RewardedMediatorLoader.MediatorSdk { override fun isInitialized() = true }
        override fun observeInitialized(): Observable<Unit> = Observable.never()
        override fun observeRewarded(): Observable<Unit> = Observable.never()
        override fun isReady() = true
        override suspend fun loadAd(): AdResult<RewardedAd2> =
            mediatorAds.removeFirstOrNull()?.let { MediatorLoadResult.Success(it, null) } ?: MediatorLoadResult.Failure(null)
        override fun load(isInterrupted: Boolean): MediatorResult = MediatorResult.Empty
    }
    /**
     * DalvaVel is disabled here and stop always reports Failure; the first test expects the
     * attempt to record "Provider disabled." for this step.
     */
    private val noDalvaVel = object : RewardedDalvaVelSource {
        override val isEnabled = false
        override fun isLoading() = false
        override suspend fun load(priceFloor: ComparableDouble?) {}
        override fun stop(isInterrupted: Boolean): LoadResult = LoadResult.Failure
    }
    private val placements = object : RewardedConfig {
        override fun isEnabled() = true
        override fun isShowWithoutConnection() = false
        override fun getRetryStrategy() = listOf(1000L)
        // Only "bonus" is an allowed placement, so any other placement, such as "level_end", is
        // refused.
        override fun isAllowed(placement: String) = placement == "bonus"
        override fun isWaitDalvaVel() = true
        override fun getMediatorConfig() = MediatorConfigImpl(
            true, MediationSdkSupport.ApplovinMaxSupport, false, 10_000L, false,
            CustomFloorConfigImpl(false, false, emptyList()), PlacementConfig.DEFAULT,
        )
        override fun getDalvaVelConfig() = EmptyDalvaVelConfig()
        override fun getPriceCeilingConfig() = error("no price ceiling in these tests")
        override fun getThreadCountLimits(): Int? = null
    }
    private val analytics = object : AnalyticsEventTracker {
        override val analyticsClient: EventConsumer = consumer
        override val eventFiller = filler
        override val clock: Calendar = Calendar.System
        override val attemptTracker = ControllerAttemptLogger.Tracker { attempts += it }
        override var requestTime = 0L
        override fun logRewarded(adInfo: AdInfoBase) { events += "rewarded:" + adInfo.network.networkName }
        override fun logWaterfall(waterfall: WaterfallResult) {}
    }
    private val callbacks = AdStateMachine()
    /**
     * Lazy, so it is first built by the bare read in startInForeground, before the activity
     * callbacks arrive.
     */
    private val appState by lazy { AdAppTrackerImpl2(activity.application, sessions) }

    private val controller by lazy {
        // The retry delays of 100 ms and then 3_600_000 ms are what the retry test relies on: a
        // second load soon after the first failure, then none for an hour.
        RewardedControllerImpl(
            RewardedControllerParams(
                settings = switch,
                adSession = session,
                retryPolicy = RetryTimeoutImpl(listOf(100L, 3_600_000L), connection, appState),
                mediator = mediator,
                dalvaVelProvider = noDalvaVel,
                lanviTecFactory = { null },
                analytics = analytics,
                callbacks = callbacks,
                connectivity = connection,
                appState = appState,
                timeSource = activities,
                threadLimiter = object : StabilityApi { override val activeThreadCount = 1 },
                attemptCounter = object : RewardedCounter { override var rewardedCount = 0 },
                lifecycleTracker = object : LoadFailureTracker {
                    override fun onMediatorFailed() {}
                    // Counts failed loads, which the retry test waits on and asserts.
                    override fun onLoadFailed() { loadFailures++ }
                },
                adUnitProvider = { object : AdsConfigProvider.AdUnits {
                    override fun mediatorConfig() = ConfigStore()
                    override fun dalvaVelConfig() = object : AdsConfigProvider.DalvaVelUnits {
                        override fun isEnabled() = false
                        override fun getUnitInfo() = ""
                    }
                } },
                placementConfig = placements,
                clock = Calendar.System,
            )
        )
    }

    /** The game comes to the foreground; the controller, made then, starts its first load cycle. */
    private fun startInForeground() {
        // Only forces the lazy appState to be built; the value read is not used.
        appState.isForeground
        // online (wifi)
        connection.isNetworkAvailable
        // Gives the active network internet and validated capabilities, passes them to every
        // registered network callback, and then idles the looper so the change is delivered.
        val cm = activity.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, wifi) }
        ShadowLooper.idleMainLooper()
        // Create, start and resume are sent to the tracker by hand, in that order, so that
        // appState sees a foreground activity.
        activities.onActivityCreated(activity, null)
        activities.onActivityStarted(activity)
        activities.onActivityResumed(activity)
        awaitMain { appState.isForeground }
        // First use of the lazy controller, so it is built only here, after the app is online and
        // in the foreground.
        controller.getEvents()
    }

    private fun oguryAd(): OguryRewardedImpl {
        // The impression carries revenue 2.5, the OguryDalvaVel network and unit "unit-1"; the
        // first test expects this network in the "rewarded:" entry.
        val info = AdImpressionBase(AdFormat.REWARDED, GeneratedImpressionId(), 2.5, 0L, System.currentTimeMillis(), AdNetwork.OguryDalvaVel, "unit-1")
        val sdkAd = OguryRewardedAd(activity, "unit-1")
        val ad = OguryRewardedImpl(info, RewardedAdAnalytics(info, true, services), sessions).apply { rewardedAd = sdkAd }
        // The SDK ad's listener is built on the wrapper, so the SDK ad's callbacks go to that
        // wrapper.
        sdkAd.setListener(RewardedEventListener(ad))
        // Loads now and idles the looper, so the load's callbacks have run before the ad is queued
        // for the mediator.
        sdkAd.load()
        ShadowLooper.idleMainLooper()
        return ad
    }

    /** Runs the main looper until [done] holds (the mediator answers on a background scope). */
    private fun awaitMain(done: () -> Boolean) {
        // Polls for up to 5_000 ms, idling the main looper every 10 ms; on timeout it simply
        // returns and leaves the failure to the assertion that follows.
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // One last idle, so work posted by the final state change runs before the caller asserts.
        ShadowLooper.idleMainLooper()
    }

    @After
    fun noFill() {
        // Resets the fill flag after each test, so a test that sets no fill starts with none.
        Ogury.testFill = false
    }

    @Test
    fun rewardedAdLoadsShowsAndItsRewardReachesTheGame() {
        Ogury.testFill = true
        val states = mutableListOf<Int>()
        // Subscribed before anything happens, so the initial 0 is recorded.
        callbacks.state.subscribe { states += it }
        // Queued before startInForeground, because the controller starts loading as soon as it is
        // built.
        mediatorAds += oguryAd()
        startInForeground()
        awaitMain { events.contains("ad_rewarded_cached") }
        assertTrue(controller.canShow("bonus"))

        assertTrue(controller.show("bonus"))
        awaitMain { states.contains(5) }
        // shown (2), reward earned (4), closed (5), after the idle state the stream starts with
        assertEquals(listOf(0, 2, 4, 5), states)
        assertTrue(events.containsAll(listOf("ad_rewarded_request", "ad_rewarded_needed", "ad_rewarded_impression", "ad_rewarded_finished", "ad_rewarded_closed")))
        assertTrue(events.contains("rewarded:" + AdNetwork.OguryDalvaVel.networkName))
        // the cycle's attempt: post-bid ran after the mediator, and was off
        assertEquals(listOf(BiddingStrategy.DALVAVEL to "Provider disabled."), attempts.first().steps.map { it.strategy to it.error })
    }

    @Test
    fun showIsRefusedWhenSwitchedOffOrForAnotherPlacement() {
        Ogury.testFill = true
        mediatorAds += oguryAd()
        startInForeground()
        awaitMain { events.contains("ad_rewarded_cached") }

        // "level_end" is not an allowed placement, so both canShow and show refuse it even with a
        // cached ad.
        assertFalse(controller.canShow("level_end"))
        assertFalse(controller.show("level_end"))
        // disable clears enabled, as the reset of enabled just below shows; localEnabled being
        // false is enough on its own to refuse a show.
        controller.disable()
        assertFalse(controller.show("bonus"))
        switch.enabled.set(true)
        switch.localEnabled.set(false)
        assertFalse(controller.show("bonus"))
        switch.localEnabled.set(true)
        // With both flags back on, the ad cached earlier is still there to show.
        assertTrue(controller.show("bonus"))
    }

    @Test
    fun aCycleWithoutAdRetriesAfterTheFirstDelayThenBacksOff() {
        // No ad is queued, so every loadAd fails.
        startInForeground()
        // the first failure reloads after 100 ms, the second waits an hour
        awaitMain { loadFailures == 2 }
        // Waits past another 100 ms delay, to show that no third load starts before the hour-long
        // delay ends.
        Thread.sleep(500)
        ShadowLooper.idleMainLooper()

        assertEquals(2, loadFailures)
        // Each failed cycle tracks exactly one failed event.
        assertEquals(2, events.count { it == "ad_rewarded_failed" })
        assertFalse(controller.canShow("bonus"))
    }

    @Test
    fun eachSideOfTheCallbackStatePassesOnlyWhileTheOtherIsIdle() {
        val states = mutableListOf<Int>()
        callbacks.state.subscribe { states += it }
        // adState and activityState feed the same output stream, and the expected list shows how
        // each value is mapped or held back.
        callbacks.adState = 3
        callbacks.adState = 8
        callbacks.activityState = 5
        callbacks.adState = 6

        // shown (2), idle (0), the activity's 5 while the ad is idle (3); the ad's 6 is held back
        assertEquals(listOf(0, 2, 0, 3), states)
    }
}
