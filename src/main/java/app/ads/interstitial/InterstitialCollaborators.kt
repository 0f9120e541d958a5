package app.ads.interstitial

import app.bratazo.LanviTecAd
import app.interstitial.InterstitialConfig
import app.interstitial.InterstitialGameDataConfigImpl
import app.storage.SessionPrefs
import analytics.EventConsumer
import com.lorrafen.ads.EventTimestamp
import result.AdResult
import tracking.AnalyticsTracker
import java.util.concurrent.atomic.AtomicBoolean

/** The controller's server and local switches; loading and showing need both on. */
interface InterstitialSwitch {
    val serverEnabled: AtomicBoolean
    val localEnabled: AtomicBoolean

    /** Emits on each change of either switch. */
    fun observeEnabled(): gy.n_2<Boolean>

    /** The local switch. */
    fun setEnabled(enabled: Boolean)
}

/** The cross-promo ("LanviTec") fallback: whether it may stand in, and what it builds its ad from. */
interface InterstitialLanviTec {
    val di: Di

    fun canShow(placement: String): Boolean

    interface Di {
        val campaignProvider: CampaignSource
        val clock: Clock
    }

    fun interface CampaignSource {
        /** The promo of the campaign to show, or null when none fits. */
        fun getCampaign(): LanviTecAd?
    }

    fun interface Clock {
        fun now(): Long
    }
}

/** Where the controller's events go: the filler of the common params and the consumer. */
interface InterstitialAnalytics {
    val infoProvider: AnalyticsTracker
    val tracker: EventConsumer
}

/** Refreshes the ML-predicted delay between interstitials (after a close). */
fun interface InterstitialDelayRefresher {
    suspend fun updateDelay()
}

/** The interstitial mediator as a load cycle drives it. */
interface InterstitialMediatorLoader {
    /** Whether the mediator can take a request. */
    fun isReady(): Boolean

    /** Loads one interstitial. */
    suspend fun loadAd(): AdResult<AdShowController>
}

/**
 * The interstitial config as the controller reads its show rules: the placements it serves, the
 * wait for post-bid, shows without network, and the delay between shows.
 */
class InterstitialPlacements(private val config: InterstitialConfig) {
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
class InterstitialUserActions(var actionLimit: Int) {
    val actionCounter = ActionCounter()

    var usedActionCount: Int? = null
        private set

    fun markActionsUsed() {
        usedActionCount = actionCounter.state.count
    }

    class ActionCounter {
        var state = State(0)
            private set

        fun recordUserAction() {
            state = State(state.count + 1)
        }

        data class State(val count: Int)
    }
}

/** The level-attempt rule of the first interstitial: its config and the game's stored attempt. */
internal class InterstitialLevelAttempts(var config: InterstitialGameDataConfigImpl, val prefs: SessionPrefs)

/**
 * The closes of shown interstitials: each one stamps [showTimer] (the delay to the next show runs
 * from it) and emits the running count.
 */
class InterstitialCloseEvents(private val showTimer: EventTimestamp) {
    private val relay = hz.d<Int>()
    private var count = 0

    val closeEvents: gy.n_2<Int> = relay

    fun onClosed() {
        count++
        showTimer.lastTimeMillis = System.currentTimeMillis()
        relay.b(count)
    }
}
