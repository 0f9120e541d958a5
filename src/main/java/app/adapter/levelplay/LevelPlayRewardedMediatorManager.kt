/*
 * Runs one LevelPlay rewarded-video load per call and turns the outcome into a RewardedResult. The
 * load first logs its start and runs pre-flight checks, then applies an Amazon bid if one is
 * available. It then suspends until IronSource reports ready or failed through the network's
 * shared delegating listener. On success a LevelPlayRewardedAd is built, and its constructor takes
 * over that same shared listener for show-time events. Loads therefore must not overlap, since
 * each one replaces the single delegate.
 */
package app.adapter.levelplay

import adinfo.AdInfoHolder
import android.app.Activity
import app.ads.rewarded.RewardedMediator
import app.ads.rewarded.RewardedMediatorParams
import app.ads.rewarded.RewardedResult
import auction.AuctionLogger
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.BiddingStrategy
import com.lorrafen.ads.ComparableDouble
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import components.ComponentSource
import gy.n_2
import impression.ImpressionId
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import ironsource.ads.IronSourceAdInfo
import ironsource.ads.LevelPlayAdNetwork
import lifecycle.LifecycleTracker
import dalvavel.adapter.DalvaVelAdapter
import scope.CoroutineScopeHolder
import uy.j_2
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.milliseconds

/**
 * Mediator performs ad loading using the Rewarded API.
 */
class LevelPlayRewardedMediatorManager(
    adapter: DalvaVelAdapter
) : RewardedMediator {

    /**
     * The network wrapper, Amazon bid loader, scope and tracker are all resolved once from the
     * adapter when the manager is constructed.
     */
    val adNetwork: LevelPlayAdNetwork = adapter.config
    val componentSource: ComponentSource = adapter.adapterSettings.componentSource
    val scope: CoroutineScopeHolder = componentSource.coroutineScope()
    val sessionTracker: LifecycleTracker = adapter.adapterSettings.sessionTracker
    val loader: LevelPlayRewardedProvider = adapter.adapterContext

    override val initCompletable: gy.b
        get() = adNetwork.initResult

    /**
     * Initialization is judged only by the network wrapper's readiness.
     */
    override val isInitialized: Boolean
        get() = adNetwork.isReady()

    @Suppress("UNCHECKED_CAST")
    override val adStateMaybe: n_2<Unit>
        get() = j_2.b as n_2<Unit>

    /**
     * Returns true only when the network is ready and the rewarded format is enabled in its
     * config.
     */
    override fun isReady(): Boolean {
        return adNetwork.isReady() && adNetwork.config.rewarded.isEnabled()
    }

    /**
     * Returns Fail when a pre-flight check fails or the SDK reports a load error, and Success when
     * an ad is ready. When the timeout is enabled and expires, it returns null instead.
     */
    override suspend fun load(
        activity: Activity,
        params: RewardedMediatorParams,
        impressionId: ImpressionId,
        aNest: AuctionLogger
    ): RewardedResult? {
        // This one timestamp is used both for the logged start and as the ad's requestTime.
        val timestamp = scope.now()
        aNest.logStart(BiddingStrategy.MEDIATOR, startTime = timestamp)

        // Mandatory pre-flight Checks
        val checkError: String? = when {
            !adNetwork.isReady() -> "Provider not initialized."
            !adNetwork.config.rewarded.isEnabled() -> "Provider disabled."
            !isReady() -> "Request Rate Limited."
            else -> null
        }

        // Failed checks are logged as finished, so every start gets a matching finish on this
        // path.
        if (checkError != null) {
            aNest.logFinish(BiddingStrategy.MEDIATOR, error = checkError)
            return RewardedResult.Fail(checkError, null)
        }

        // Apply Amazon bid before loading
        loader.loadBid()?.let { nonNullAdResult ->
            val format = IronSource.AD_UNIT.REWARDED_VIDEO
            // The Amazon slot uuid from the provider's rewarded settings is passed on as the
            // IronSource ad unit id for the bid.
            val adMobSlotUuid = loader.getSettings().slotUuid
            adNetwork.setBidData(
                adFormat = format,
                adUnitId = adMobSlotUuid,
                bidResult = nonNullAdResult
            )
        }

        // coroutineScope ties the load to the caller, so cancelling the caller also cancels the
        // pending suspension and runs its cleanup.
        return coroutineScope {
            if (params.timeoutEnabled) {
                // On expiry the inner suspension is cancelled, which triggers the
                // invokeOnCancellation cleanup below.
                withTimeoutOrNull(params.timeoutMillis.milliseconds) {
                    loadRewardedAd(impressionId, timestamp, aNest)
                }
            } else {
                loadRewardedAd(impressionId, timestamp, aNest)
            }
        }
    }

    /**
     * Connects IronSource's callback-based load to a suspending call by installing a one-off
     * listener as the shared delegate before starting the load.
     */
    private suspend fun loadRewardedAd(
        impressionId: ImpressionId,
        timestamp: Long,
        aNest: AuctionLogger
    ): RewardedResult {
        return suspendCancellableCoroutine { continuation ->
            var  internalListenerAttached = AtomicBoolean(true)
            // Listen for load events through the network's shared delegating listener.
            val accused = object : NoOpRewardedListener() {
                // A null error gives an empty message. The listener detaches itself before
                // resuming, so later callbacks are not handled by a finished load.
                override fun onAdLoadFailed(p0: IronSourceError?) {
                    val error = p0?.errorMessage.orEmpty()
                    aNest.logFinish(BiddingStrategy.MEDIATOR, error = error)
                    adNetwork.rewardedListener.delegate = null
                    // Guards against resuming after a timeout or cancellation, which would throw.
                    if (continuation.isActive) {
                        continuation.resume(RewardedResult.Fail(error, null))
                    }
                }

                // Builds the ad description from the ready callback, reading every AdInfo field
                // null-safely.
                override fun onAdReady(p0: AdInfo?) {
                    // Revenue is scaled by 1000, so a revenue of 0.002 is stored as 2.0; a null
                    // AdInfo gives null revenue.
                    val event = IronSourceAdInfo(
                        adFormat = AdFormat.REWARDED,
                        impressionId = impressionId,
                        requestTime = timestamp,
                        readyTime = scope.now(),
                        revenue = p0?.revenue?.let { ComparableDouble(it * 1000.0) },
                        adUnit = adNetwork.config.rewarded.adUnitId,
                        adId = p0?.instanceId,
                        instanceName = p0?.instanceName,
                        creativeId = null,
                        network = p0?.adNetwork
                    )
                    val holder = AdInfoHolder(
                        adInfo = event,
                        isShown = true,
                        sourceFactory = componentSource
                    )
                    // Constructing LevelPlayRewardedAd reassigns the shared delegate to its
                    // RewardedEventForwarder, which replaces this load listener.
                    val result = RewardedResult.Success(
                        LevelPlayRewardedAd(event, holder, sessionTracker, adNetwork),
                        null,
                        p0?.revenue?.let { ComparableDouble(it * 1000.0) }
                    )

                    // Once the ad owns the shared delegate, cancellation must no longer clear it,
                    // or the new ad would stop receiving show events.
                    internalListenerAttached.set(false)
                    aNest.logFinish(BiddingStrategy.MEDIATOR, event.network, event.price)

                    if (continuation.isActive) {
                        continuation.resume(result)
                    }
                }
            }

            // Attach listener
            adNetwork.rewardedListener.delegate = accused

            // Runs on timeout or caller cancellation, and clears the delegate only while this load
            // listener is still the intended receiver.
            continuation.invokeOnCancellation {
                // Cleanup listener if no ad was loaded yet
                if (internalListenerAttached.get()) {
                    adNetwork.rewardedListener.delegate = null
                }
            }

            // Start loading the ad
            IronSource.loadRewardedVideo()
        }
    }
}
