/*
 * Holds the small parts the interstitial controller is built from: the two-part enable switch, the
 * cross-promo fallback contract and its event stream, analytics sinks, the mediator load contract,
 * config-backed show rules, the user-action gate and the close counter. The switch and the close
 * counter publish through relays. The close counter stamps the shared show timer before it emits,
 * so a subscriber reacting to a close already sees the new timestamp.
 */
package app.ads.interstitial

import banner.BannerView
import com.lorrafen.ads.AdFormat
import events.AdControllerEvent
import s4.LanviTecInterstitial
import app.interstitial.InterstitialConfig
import app.tracking.counter.UserActionCounter
import analytics.EventConsumer
import com.lorrafen.ads.EventTimestamp
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import result.AdResult
import ads.model.ImpressionId
import tracking.AnalyticsTracker
import java.util.concurrent.atomic.AtomicBoolean

/** The controller's server and local switches; loading and showing need both on. */
class InterstitialSwitch(serverEnabled: Boolean) {
    /**
     * Atomic so either switch can be flipped from any thread; each setter publishes the combined
     * value afterwards.
     */
    val serverEnabled = AtomicBoolean(serverEnabled)
    val localEnabled = AtomicBoolean(true)
    private val changes = hz.a_2.w(isEnabled())

    /** Both switches' state, at once and on each change of either. */
    fun observeEnabled(): gy.n_2<Boolean> = changes

    /** The local switch. */
    fun setEnabled(enabled: Boolean) {
        localEnabled.set(enabled)
        // The flag is set first, so the value published here already includes this call.
        changes.b(isEnabled())
    }

    /** The server switch (the config's isEnabled). */
    fun setServerEnabled(enabled: Boolean) {
        serverEnabled.set(enabled)
        changes.b(isEnabled())
    }

    /**
     * Both switches must be on; e.g. server on and local off gives false.
     */
    private fun isEnabled() = serverEnabled.get() && localEnabled.get()
}

/** The cross-promo ("LanviTec") fallback: whether it may stand in, and what it builds its ad from. */
internal interface InterstitialLanviTec {
    val di: Di

    fun canShow(placement: String?): Boolean

    interface Di {
        val campaignProvider: CampaignSource
        val clock: Clock
    }

    fun interface CampaignSource {
        /** The promo of the campaign to show, or null when none fits. */
        fun getCampaign(): BannerView?
    }

    fun interface Clock {
        fun now(): Long
    }
}

/**
 * A cross-promo interstitial's events: it has nothing to load, its cycle ends when it shows; each of
 * its show states (shown, closed, ...) comes as an event's showState.
 */
internal val LanviTecInterstitial.events: gy.n_2<AdControllerEvent>
    get() = gy.n_2.h { emitter ->
        val states = progress
            .subscribe { emitter.onNext(AdControllerEvent(AdFormat.INTERSTITIAL, adInfo.id.id, showState = it)) }
        // Each subscriber gets its own subscription to progress, and cancelling that subscriber
        // disposes it; the id comes from adInfo at each emission.
        emitter.setCancellable(states::dispose)
    }

/** Where the controller's events go: the filler of the common params and the consumer. */
class InterstitialAnalytics(val infoProvider: AnalyticsTracker, val tracker: EventConsumer)

/** Refreshes the ML-predicted delay between interstitials (after a close). */
fun interface InterstitialDelayRefresher {
    suspend fun updateDelay()
}

/** The interstitial mediator as a load cycle drives it. */
interface InterstitialMediatorLoader {
    /** Whether the mediator can take a request. */
    fun isReady(): Boolean

    /** Loads one interstitial for the load cycle's impression [impressionId]. */
    suspend fun loadAd(impressionId: ImpressionId): AdResult<AdShowController>
}

/**
 * The interstitial config as the controller reads its show rules: the placements it serves, the
 * wait for post-bid, shows without network, and the delay between shows.
 */
class InterstitialPlacements(private val config: InterstitialConfig) {
    /**
     * Each getter reads the wrapped config on every call rather than caching its values.
     */
    fun getAdsConfig(): InterstitialConfig = config

    fun isPlacementEnabled(placement: String): Boolean = config.containsPlacement(placement)

    fun shouldWaitDalvaVel(): Boolean = config.shouldWaitDalvaVel

    fun isOfflineShowAllowed(): Boolean = config.showWithoutConnection

    fun getDelay(): Long = config.delay
}

/**
 * The user actions the game reports (counted by [actionCounter]); after a show, the next needs
 * [actionLimit] more of them. Before the first show ([usedActionCount] null) actions don't gate.
 */
class InterstitialUserActions(var actionLimit: Int, val actionCounter: UserActionCounter) {
    /**
     * Holds the counter's total at the last show; e.g. used 5 with limit 3 means three more
     * actions after the fifth.
     */
    var usedActionCount: Int? = null
        private set

    fun markActionsUsed() {
        // Takes a snapshot of the counter's current total, so the gate counts from this point on.
        usedActionCount = actionCounter.actionCount
    }
}

/**
 * The closes of shown interstitials: each one stamps [showTimer] (the delay to the next show runs
 * from it) and emits the running count, to the controller ([closeEvents]) and to the ads manager
 * ([observable], the RxJava 2 stream its API hands on).
 */
class InterstitialCloseEvents(private val showTimer: EventTimestamp) {
    private val relay = hz.d<Int>()
    private val managerRelay = PublishSubject.create<Int>()
    /**
     * The first close emits 1, the second 2, and so on; nothing here resets the count.
     */
    private var count = 0

    val closeEvents: gy.n_2<Int> = relay

    /**
     * Exposed only as Observable, so holders cannot push values into the subject.
     */
    val observable: Observable<Int> = managerRelay

    fun onClosed() {
        count++
        showTimer.lastTimeMillis = System.currentTimeMillis()
        // The controller's relay gets the value first, then the ads manager's subject.
        relay.b(count)
        managerRelay.onNext(count)
    }
}
