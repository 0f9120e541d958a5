package ads.rewarded.subscription

import ads.model.ImpressionId
import com.lorrafen.ads.ComparableDouble
import com.lorrafen.analytics.event.AnalyticsEvent
import io.reactivex.Observable
import mediation.MediatorResult
import outcome.LoadResult
import result.AdResult

/**
 * The rewarded impression in progress, as the controller uses it: its id, the ad unit info it
 * reports, the post-bid state of the cycle and the params it adds to the controller's events.
 */
interface RewardedAdSession {
    val impressionId: ImpressionId

    /** The post-bid result kept from the last cycle; a cycle that has one runs post-bid at once. */
    val dalvaVelState: DalvaVelState

    /** The shown ad's impression is over: the next load gets a new impression id. */
    fun onShown()

    /** "mediatorAdUnit;dalvaVelInfo" while post-bid is on, else null. */
    fun setAdUnitInfo(info: String?)

    fun fillEvent(builder: AnalyticsEvent.Builder)

    interface DalvaVelState {
        val result: Any?
    }
}

/** The session's count of rewarded ads watched (the milestone events read it). */
interface RewardedCounter {
    var rewardedCount: Int
}

/** The controller's server and local switches and their combined state. */
interface RewardedSwitch {
    /** Server side switch. */
    val enabled: java.util.concurrent.atomic.AtomicBoolean

    /** Client side switch. */
    val localEnabled: java.util.concurrent.atomic.AtomicBoolean

    /** The combined state (both switches on), each change once. */
    fun observeEnabled(): Observable<Boolean>

    fun setServerEnabled(enabled: Boolean)
}

/** Retry delays of the load cycle (the next one backs off, a loaded ad resets them). */
interface RetryPolicy {
    fun nextTimeout(): Long

    fun reset()
}

/** The rewarded mediator as the load cycle drives it. */
interface RewardedMediatorLoader {
    val mediatorSdk: MediatorSdk

    /** Emits once the mediator SDK is initialized. */
    fun observeInitialized(): Observable<Unit>

    /** Emits when the mediator reports a rewarded ad ready outside the cycle. */
    fun observeRewarded(): Observable<Unit>

    /** Whether the mediator is enabled and can take a request. */
    fun isReady(): Boolean

    /** Loads one mediator ad. */
    suspend fun loadAd(): AdResult<RewardedAd2>

    /** Settles a running mediator request, now (show) or as interrupted (teardown). */
    fun load(isInterrupted: Boolean): MediatorResult

    interface MediatorSdk {
        fun isInitialized(): Boolean
    }
}

/** The rewarded post-bid ("DalvaVel") auction as the load cycle drives it. */
interface RewardedDalvaVelSource {
    val isEnabled: Boolean

    fun isLoading(): Boolean

    /** Runs the auction above [priceFloor]; its winner is taken by [stop]. */
    suspend fun load(priceFloor: ComparableDouble?)

    /** Ends the auction: the winner so far, or LoadResult.Failure. */
    fun stop(isInterrupted: Boolean): LoadResult
}
