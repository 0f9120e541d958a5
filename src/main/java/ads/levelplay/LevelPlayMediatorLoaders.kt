/*
 * Puts LevelPlay behind the interstitial and rewarded mediator loader interfaces and logs the
 * interstitial manager's attempt steps. The interstitial loader waits for the manager's start,
 * then runs one manager load with the policy's timeout and maps its result. The rewarded loader
 * installs a one-shot delegate on the network's shared rewarded listener, calls
 * IronSource.loadRewardedVideo, and resumes on ready or on failure.
 */
package ads.levelplay

import activity.tracker.ActivityTracker
import ads.model.ImpressionId
import ads.rewarded.RewardedAdAnalytics
import ads.rewarded.subscription.RewardedAd2
import ads.rewarded.subscription.RewardedMediatorLoader
import app.adapter.levelplay.LevelPlayRewardedAd
import app.adapter.levelplay.NoOpRewardedListener
import app.adapter.levelplay.RewardedEventForwarder
import app.ads.interstitial.AdShowController
import app.ads.interstitial.InterstitialMediatorLoader
import app.floor.CustomFloor
import app.prediction.AdImpressionTracker
import attempts.ControllerAttemptTracker
import calendar.Calendar
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.BiddingStrategy
import com.lorrafen.ads.ComparableDouble
import interstitial2.InterstitialAdapter
import interstitial2.InterstitialMediatorParams
import interstitial2.InterstitialResult
import io.reactivex.Observable
import ironsource.ads.IronSourceAdInfo
import ironsource.ads.LevelPlayAdNetwork
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import quaterex.AdLogger
import mediation.MediatorConfig
import mediation.MediatorResult
import mediator.MediatorLoadResult
import result.AdResult
import services.ServiceProvider
import session.LifecycleTracker

/** A mediator step of a load attempt, logged (the attempt reports are logged only, as MAX's). */
internal class LoggedAttemptTracker(private val tag: String) : ControllerAttemptTracker {
    /**
     * Both steps go to the fine log level only.
     */
    override fun trackStart(biddingStrategy: BiddingStrategy, startTime: Long) =
        AdLogger.instance.fine { "$tag $biddingStrategy started" }

    /**
     * With no fail reason the message shows the ad unit and revenue, for example "unit at 1.5".
     */
    override fun trackFinish(biddingStrategy: BiddingStrategy, adUnitId: String?, revenue: Double?, failReason: String?) =
        AdLogger.instance.fine { "$tag $biddingStrategy finished: ${failReason ?: "$adUnitId at $revenue"}" }
}

/**
 * The LevelPlay interstitial mediator as the interstitial load cycle drives it: each request is
 * one load of the LevelPlay manager ([manager], LevelPlayInterstitialMediatorManager) in the
 * resumed activity, its loaded LevelPlayInterstitial handed over. A request made while LevelPlay is
 * still starting waits for its start (the cycle's first request comes before it). The config's
 * mediator policy ([policy]) may cap the request's time: a request past it fails.
 */
internal class LevelPlayInterstitialMediatorLoader(
    private val manager: InterstitialAdapter,
    private val activities: ActivityTracker,
    private val policy: MediatorConfig,
    private val adUnitId: () -> String,
) : InterstitialMediatorLoader {

    /**
     * Reports ready while LevelPlay has not started yet, since loadAd waits for the start. Once
     * started, it follows the manager's isReady.
     */
    override fun isReady(): Boolean = manager.isReady || !manager.isInitialized

    override suspend fun loadAd(impressionId: ImpressionId): AdResult<AdShowController> = withContext(Dispatchers.Main) {
        // Resumes with true when init completes and false on an init error. Cancelling disposes
        // the subscription.
        val started = suspendCancellableCoroutine { continuation ->
            val start = manager.initCompletable().subscribe({ continuation.resume(true) }, { continuation.resume(false) })
            continuation.invokeOnCancellation { start.dispose() }
        }
        val activity = activities.getResumedActivity()
        // A failed start or no resumed activity fails the request, with no load result.
        if (!started || activity == null) return@withContext MediatorLoadResult.Failure(null)
        // The floor passed is always CustomFloor.DEFAULT. The timeout settings come from the
        // policy.
        val params = InterstitialMediatorParams(
            policy.isTimeoutEnabled, policy.timeoutMillis, CustomFloor.DEFAULT, impressionId, adUnitId(),
            LoggedAttemptTracker("[LevelPlayInterstitial]"),
        )
        // The manager's time cap ends the load with a TimeoutCancellationException.
        val result = try {
            manager.load(activity, params)
        } catch (timeout: TimeoutCancellationException) {
            // A timeout becomes a null result, which the when below maps to a failure.
            null
        }
        // Any non-success, including a timeout, becomes Failure with whatever load result it
        // carried.
        when (result) {
            is InterstitialResult.SuccessResult -> MediatorLoadResult.Success(result.ad, result.loadResult)
            else -> MediatorLoadResult.Failure(result?.loadResult)
        }
    }
}

/**
 * The LevelPlay rewarded mediator as the rewarded controller drives it: LevelPlay's rewarded video
 * (the legacy ironSource API the LevelPlay network starts with) loads through the network's shared
 * rewarded listener, and the ready ad is handed over as a [LevelPlayRewardedAd], which takes the
 * listener over (LevelPlayRewardedMediatorManager's load).
 */
internal class LevelPlayRewardedMediatorLoader(
    private val network: LevelPlayAdNetwork,
    private val adSession: AdImpressionTracker,
    private val services: ServiceProvider,
    private val sessionTracker: LifecycleTracker,
    private val clock: Calendar,
) : RewardedMediatorLoader {

    /**
     * Initialized follows the network's isReady.
     */
    override val mediatorSdk = object : RewardedMediatorLoader.MediatorSdk {
        override fun isInitialized() = network.isReady
    }

    /** LevelPlay's start: the controller loads once it completes. */
    override fun observeInitialized(): Observable<Unit> = Observable.create { emitter ->
        network.initResult.subscribe({ emitter.onNext(Unit) }, { })
    }

    override fun observeRewarded(): Observable<Unit> = Observable.never()

    /**
     * Needs both LevelPlay ready and the rewarded config enabled.
     */
    override fun isReady(): Boolean = network.isReady && network.config.rewardedConfig.isEnabled

    override suspend fun loadAd(): AdResult<RewardedAd2> = withContext(Dispatchers.Main) {
        val impressionId = adSession.impressionId
        val startTime = clock.now()
        suspendCancellableCoroutine<AdResult<RewardedAd2>> { continuation ->
            network.rewardedListener.delegate = object : NoOpRewardedListener() {
                override fun onAdLoadFailed(p0: IronSourceError?) {
                    // Cleared on failure. On ready it is left in place for the ad to take over.
                    network.rewardedListener.delegate = null
                    if (continuation.isActive) continuation.resume(MediatorLoadResult.Failure(null))
                }

                override fun onAdReady(p0: AdInfo?) {
                    // LevelPlay's revenue is multiplied by 1000, so 0.002 becomes 2.0. It stays
                    // null when the ad info is missing.
                    val revenue = p0?.revenue?.let { ComparableDouble(it * 1000.0) }
                    // responseId is left empty. A null instance id becomes an empty
                    // networkPlacement.
                    val adInfo = IronSourceAdInfo(
                        AdFormat.REWARDED, impressionId, startTime, clock.now(), revenue,
                        responseId = "", adUnit = network.config.rewardedConfig.adUnitId, instanceName = p0?.instanceName,
                        networkPlacement = p0?.instanceId.orEmpty(), ironSourceName = p0?.adNetwork,
                    )
                    // The ad takes the shared listener over.
                    val rewarded = LevelPlayRewardedAd(adInfo, RewardedAdAnalytics(adInfo, true, services), sessionTracker, network)
                    // No waterfall is passed for LevelPlay.
                    if (continuation.isActive) continuation.resume(MediatorLoadResult.Success(rewarded, null))
                }
            }
            // Cancellation clears the pending delegate through load.
            continuation.invokeOnCancellation { load(isInterrupted = true) }
            // Called only after the delegate is set, so no callback of this load is missed.
            IronSource.loadRewardedVideo()
        }
    }

    /** A teardown drops the load's listener; a loaded ad keeps its own. */
    override fun load(isInterrupted: Boolean): MediatorResult {
        // A delegate that is a RewardedEventForwarder is left in place. Any other is cleared.
        if (isInterrupted && network.rewardedListener.delegate !is RewardedEventForwarder) {
            network.rewardedListener.delegate = null
        }
        return MediatorResult.Empty
    }
}
