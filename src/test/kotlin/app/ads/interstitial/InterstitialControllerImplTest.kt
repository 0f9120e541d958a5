/*
 * Assembles a real InterstitialControllerImpl from hand-built dependencies. The mediator fills
 * with an Ogury ad while Ogury.testFill is set, and an empty bidder set leaves the DalvaVel
 * manager with nothing to bid. Tracked events are collected as "name" or "name:reason" strings,
 * and game states are read from standard output. Each test brings the activity to the foreground
 * and waits for the first mediator request. It then drives placements, level attempts, user
 * actions and switch calls, waiting on the main looper with awaitMain between steps.
 */
package app.ads.interstitial

import activity.tracker.ActivityTrackerImpl
import ads.config.PlacementConfig
import ads.event.RevenueEventImpl
import ads.model.AdImpressionBase
import ads.model.GeneratedImpressionId
import ads.model.ImpressionId
import ads.tracking.InterstitialEventTracker
import analytics.RevenueConsumer
import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.ads.limit.AdsConfigHolder
import app.interstitial.ForceCloseConfigImpl
import app.interstitial.InterstitialConfigImpl
import app.interstitial.InterstitialGameDataConfigImpl
import app.interstitial.InterstitialLanviTecConfigImpl
import app.ogury.EventForwardingListener
import app.ogury.OguryInterstitial
import app.storage.SessionPrefs
import app.tracking.counter.ActionAttemptTracker
import app.tracking.counter.AttemptLogger
import app.tracking.counter.UserActionCounter
import application.FragmentTrackerImpl
import calendar.Calendar
import com.lorrafen.ads.AdFormat
import brivitra.AdapterSource
import brivitra.BaseDalvaVelManager
import interstitial.InterstitialDalvaVelParams
import interstitial.InterstitialNetwork
import testing.AdNetworkBench
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.EventTimestamp
import com.lorrafen.ads.MediationSdkSupport
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.unity.UnityHandlerHolder
import com.ogury.ad.OguryInterstitialAd
import com.ogury.sdk.Ogury
import connection.ConnectionManager
import dalvavel.config.DalvaVelConfigImpl
import dalvavel.config.EmptyPoundConfig
import dratenix.sendInterstitialStates
import lanvitec.selection.InterstitialControllerDi
import mediation.CustomFloorConfigImpl
import mediation.MediatorConfigImpl
import mediation.PriceCeilingConfigImpl
import mediator.MediatorLoadResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import result.AdResult
import core.CoroutineScopeHolder
import testing.AdServices
import testing.onValidatedNetwork
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** The interstitial controller loads a network ad through its load cycle, shows it, and the game receives its states. */
@RunWith(RobolectricTestRunner::class)
class InterstitialControllerImplTest {
    /** Events by name, with their "reason" where they have one. */
    private val events = mutableListOf<String>()
    /**
     * Stores each event as its name alone, or name:reason when the data has a reason, e.g.
     * "ad_interstitial_limited:inter_time". Revenue events are ignored.
     */
    private val consumer = object : RevenueConsumer {
        override fun track(event: AnalyticsEvent) {
            events += listOfNotNull(event.name, event.data.getString("reason")).joinToString(":")
        }
        override fun trackRevenue(event: RevenueEventImpl) {}
    }
    /**
     * services is built around consumer, and the impression tracker in oguryAd reports through it.
     */
    private val services = AdServices(consumer)
    private val filler = services.settings
    private val activities = ActivityTrackerImpl()
    private val activity = Robolectric.buildActivity(Activity::class.java).get()
    private val prefs = SessionPrefs(activity.application, CoroutineScopeHolder())
    /**
     * The local switch starts on. The third test turns shows off and back on through release and
     * reset.
     */
    private val switch = InterstitialSwitch(true)
    private var mediatorRequests = 0
    /**
     * Counts each load request so the tests can wait for the first load and, after a show, for the
     * reload. While Ogury.testFill is true each request builds a fresh Ogury ad; otherwise it
     * returns a failure.
     */
    private val mediator = object : InterstitialMediatorLoader {
        override fun isReady() = true
        override suspend fun loadAd(impressionId: ImpressionId): AdResult<AdShowController> {
            mediatorRequests++
            return if (Ogury.testFill) MediatorLoadResult.Success(oguryAd(), null) else MediatorLoadResult.Failure(null)
        }
    }
    /**
     * Only "level_end" and "pause" are placements, so "menu" is refused. The 30_000 ms delay is
     * the wait after a show that later limits with inter_time. userActionDelay 0 and a single
     * 60-second retry step keep the rest out of the way.
     */
    private val config = InterstitialConfigImpl(
        isEnabled = true, showWithoutConnection = false, retryStrategy = arrayListOf(60_000L),
        placements = setOf("level_end", "pause"), delay = 30_000L, shouldWaitDalvaVel = false,
        gameDataConfig = InterstitialGameDataConfigImpl(0, emptySet()),
        lanviTecConfig = InterstitialLanviTecConfigImpl.DEFAULT, userActionDelay = 0,
        mediatorConfig = MediatorConfigImpl(true, MediationSdkSupport.ApplovinMaxSupport, false, 10_000L, false,
            CustomFloorConfigImpl(false, false, emptyList()), PlacementConfig.DEFAULT),
        dalvaVelConfig = DalvaVelConfigImpl(false, false, 0L, 0.0, 0.0, EmptyPoundConfig()), threadCountLimit = null,
        priceCeiling = PriceCeilingConfigImpl(false, sortedMapOf()), forceCloseConfig = ForceCloseConfigImpl(false, 0),
    )
    /**
     * Shared by the close events and the controller. The second test sets lastTimeMillis to 0 to
     * place the last show far in the past.
     */
    private val showTimer = EventTimestamp()
    private val closes = InterstitialCloseEvents(showTimer)
    private val callbacks = CloseButtonController()
    private val actions = UserActionCounter()
    /**
     * Starts with an action limit of 0. The second test raises it to 2 so that user actions are
     * counted after a show.
     */
    private val userActions = InterstitialUserActions(0, actions)
    /**
     * Combines the game-data config with an attempt tracker backed by the session prefs. Its
     * config is reassigned in the second test to gate the first show on level attempt 3 and on
     * "pause".
     */
    private val levelAttempts = AdsConfigHolder(config.gameDataConfig, ActionAttemptTracker(AttemptLogger(prefs), actions))
    /**
     * canShow always returns false and the campaign source gives null, so no promotional
     * interstitial competes with the network ad.
     */
    private val noPromo = object : InterstitialLanviTec {
        override val di = object : InterstitialLanviTec.Di {
            override val campaignProvider = InterstitialLanviTec.CampaignSource { null }
            override val clock = InterstitialLanviTec.Clock { System.currentTimeMillis() }
        }
        override fun canShow(placement: String?) = false
    }

    /**
     * An empty adapter set gives the DalvaVel manager no bidding network to try.
     */
    private object NoBidders : AdapterSource<InterstitialNetwork> { override val adapters = emptySet<InterstitialNetwork>() }

    /**
     * lazy defers construction to the first access, after the network and activity set-up in
     * startInForeground.
     */
    private val controller by lazy {
        // The dalvaVel factory builds a manager per cycle with AdNetworkBench.NoAttempts,
        // NoBidders and the disabled DalvaVel config.
        InterstitialControllerImpl(
            InterstitialControllerDi(
                settings = switch,
                lanviTec = noPromo,
                analytics = InterstitialAnalytics(filler, consumer),
                showTimer = showTimer,
                network = closes,
                connectivity = ConnectionManager(activity.application),
                remoteConfig = FragmentTrackerImpl(activities),
                activityProvider = activities,
                userPrefs = prefs,
                levelAttempts = levelAttempts,
                userActions = userActions,
                bidRefresher = InterstitialDelayRefresher {},
                timer = Calendar.System,
                placementConfig = InterstitialPlacements(config),
                mediator = mediator,
                callbacks = callbacks,
                dalvaVel = { cycle -> object : BaseDalvaVelManager<AdShowController, InterstitialDalvaVelParams, InterstitialNetwork>(
                    AdFormat.INTERSTITIAL, AdNetworkBench.NoAttempts, NoBidders, config.dalvaVelConfig, cycle) {} },
            )
        )
    }

    /** An Ogury interstitial loaded on the SDK stand-in, reporting as the Ogury loader wires it. */
    private fun oguryAd(): OguryInterstitial {
        // Price 2.0 with the current time as load time. A new GeneratedImpressionId is created on
        // every call.
        val info = AdImpressionBase(AdFormat.INTERSTITIAL, GeneratedImpressionId(), 2.0, 0L, System.currentTimeMillis(), AdNetwork.OguryDalvaVel, "unit-1")
        val sdkAd = OguryInterstitialAd(activity, "unit-1")
        // The tracker reports through services, and therefore through consumer, so impression and
        // close events reach events.
        val ad = OguryInterstitial(info, InterstitialEventTracker(info, true, services)).apply { interstitialAd = sdkAd }
        // The listener is attached before load, so load and show callbacks reach the
        // OguryInterstitial.
        sdkAd.setListener(EventForwardingListener(ad))
        sdkAd.load()
        return ad
    }

    /** The game is on screen and online; the controller, made then, starts loading. */
    private fun startInForeground() {
        // showWithoutConnection is false in the config, so the network is validated before the
        // controller is made.
        onValidatedNetwork()
        // Created, started and resumed in that order, so the tracker holds the activity as
        // resumed.
        activities.onActivityCreated(activity, null)
        activities.onActivityStarted(activity)
        activities.onActivityResumed(activity)
        // This call only forces the lazy controller to be built; the returned flow is unused.
        controller.getCloseFlow()
        // Returns after the first mediator request, or after 5 seconds without failing.
        awaitMain { mediatorRequests > 0 }
    }

    /**
     * Idles the main looper every 10 ms until done() holds or 5 seconds pass, then idles once
     * more. It never fails on timeout, so the caller's assertions must catch a missed condition.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        ShadowLooper.idleMainLooper()
    }

    /**
     * Resets the process-wide fill flag and Unity handler, so one test's setting does not carry
     * into the next.
     */
    @After
    fun noFill() {
        Ogury.testFill = false
        UnityHandlerHolder.handler = null
    }

    @Test
    fun anInterstitialLoadsShowsClosesAndTheGameReceivesItsStates() {
        // The Unity handler is bound to the main looper, which awaitMain idles.
        UnityHandlerHolder.handler = Handler(Looper.getMainLooper())
        // Registered before the controller exists, so the first state, idle, is captured.
        sendInterstitialStates(callbacks)
        val closeCounts = mutableListOf<Int>()
        Ogury.testFill = true
        val out = ByteArrayOutputStream()
        val console = System.out
        // Game states are parsed from standard output, so it goes to a buffer. The finally block
        // restores it even when an assertion fails.
        System.setOut(PrintStream(out, true))
        try {
            startInForeground()
            awaitMain { controller.isLoaded("level_end") }
            // Every close value is appended. One show is expected, giving [1].
            controller.getCloseFlow().subscribe { closeCounts += it }
            assertTrue(controller.canShow("level_end"))
            assertFalse(controller.canShow("menu"))

            // the stand-in's ad reports its impression and close as it shows
            assertTrue(controller.isSupported("level_end"))
            // Waits for the close and for the reload after it, which is the mediator's second
            // request.
            awaitMain { closeCounts.isNotEmpty() && mediatorRequests == 2 }
        } finally {
            System.setOut(console)
        }
        // Each matching line yields the text between state":" and the next quote, e.g.
        // {"state":"cached"} gives cached.
        val states = out.toString().lines().filter { "EAInterstitialStateChanged" in it }.map { it.substringAfter("state\":\"").substringBefore('"') }
        // idle at the subscription, cached on load, shown, closed; the next ad is cached again
        assertEquals(listOf("idle", "cached", "shown", "closed", "cached"), states)
        assertEquals(listOf(1), closeCounts)
        assertTrue(events.containsAll(listOf("ad_interstitial_needed", "ad_interstitial_impression", "ad_interstitial_closed")))
        assertTrue(prefs.getInterstitialWasShown().get())
        // the next show waits for the delay that runs from the close
        assertFalse(controller.isLoaded("level_end"))
        // pause is refused too, so the post-close delay holds across placements.
        assertFalse(controller.isSupported("pause"))
        assertEquals("ad_interstitial_limited:inter_time", events.last { it.startsWith("ad_interstitial_limited") })
    }

    @Test
    fun showRulesLimitByPlacementUserActionsAndTheFirstShowsLevelAttempt() {
        Ogury.testFill = true
        startInForeground()
        awaitMain { controller.isLoaded("level_end") }

        assertFalse(controller.isSupported("menu"))
        // the first interstitial waits for level attempt 3, then only for its first placements
        levelAttempts.config = InterstitialGameDataConfigImpl(3, setOf("pause"))
        // Attempt 2 is below the threshold of 3, logging the first level_attempt limit.
        levelAttempts.storage.registerAttempt(2)
        assertFalse(controller.isSupported("level_end"))
        levelAttempts.storage.registerAttempt(3)
        // Attempt 3 meets the count, but level_end is not among the first placements, logging the
        // second level_attempt limit.
        assertFalse(controller.isSupported("level_end"))
        assertTrue(controller.isLoaded("pause"))
        assertTrue(controller.isSupported("pause"))
        // The second mediator request and canShow("pause") let the reload after the pause show
        // finish before the action limit is tested.
        awaitMain { mediatorRequests == 2 && controller.canShow("pause") }
        // after a show: two user actions before the next, the delay aside
        showTimer.lastTimeMillis = 0L
        userActions.actionLimit = 2
        levelAttempts.storage.recordUserAction()
        // With a limit of 2 and only one action recorded, level_end is refused with action_delay.
        assertFalse(controller.isSupported("level_end"))
        levelAttempts.storage.recordUserAction()
        // level attempts no longer gate once one was shown
        levelAttempts.storage.registerAttempt(0)
        // Attempt 0 is below 3, yet level_end is loaded. After a show the attempt gate no longer
        // applies, and the second recorded action met the limit.
        assertTrue(controller.isLoaded("level_end"))

        // Expected in order: menu's placement_disabled, the two level_attempt refusals, then
        // action_delay.
        assertEquals(
            listOf("placement_disabled", "level_attempt", "level_attempt", "action_delay"),
            events.filter { it.startsWith("ad_interstitial_limited") }.map { it.substringAfter(':') },
        )
    }

    @Test
    fun aLocalSwitchOffRefusesShowsAndKeepsNoAdAndDestroyDropsTheAds() {
        Ogury.testFill = true
        startInForeground()
        awaitMain { controller.isLoaded("level_end") }

        // After release, canShow must turn false and no ad may be held for level_end.
        controller.release()
        awaitMain { !controller.canShow("level_end") }
        assertFalse(controller.isLoaded("level_end"))
        assertFalse(controller.isSupported("level_end"))
        // reset brings loading back, so level_end becomes loaded and supported again.
        controller.reset()
        awaitMain { controller.isLoaded("level_end") }
        assertTrue(controller.isSupported("level_end"))
        awaitMain { controller.canShow("level_end") }
        // the ads manager's destroy drops the cycles' ads for good
        controller.destroy()
        awaitMain { !controller.canShow("level_end") }
        // Repeated after awaitMain because awaitMain itself never fails on timeout; the same holds
        // for the wait after release.
        assertFalse(controller.canShow("level_end"))
    }
}
