/*
 * Loads one AppLovin MAX rewarded ad per request and turns MAX's listener callbacks into a suspend
 * result. loadAd switches to the main thread and takes the resumed activity, the config, and the
 * session's impression id and custom floor. It then creates a MaxRewardedAd, sets extra parameters
 * and a revenue listener, and suspends until onAdLoaded or onAdLoadFailed resumes it. The request
 * in flight is kept in pending, so cancelling the coroutine can detach and destroy it through
 * load(isInterrupted = true).
 */
package ads.bidding.rewarded

import activity.tracker.ActivityTracker
import ads.mediation.config.MediatorConfig
import ads.mediation.max.AdImpressionInfo
import ads.mediation.max.AppLovinAdapter
import ads.mediation.max.WaterfallMapper
import ads.rewarded.RewardedAdAnalytics
import ads.rewarded.subscription.RewardedAd2
import ads.rewarded.subscription.RewardedMediatorLoader
import app.prediction.AdImpressionTracker
import calendar.Calendar
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxRewardedAd
import com.lorrafen.ads.AdFormat
import io.reactivex.Observable
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import mediation.MediatorResult
import mediator.MediatorLoadResult
import pricing.PriceCeiling
import result.AdResult
import services.ServiceProvider
import session.LifecycleTracker

/**
 * The AppLovin MAX rewarded mediator as the rewarded controller drives it: one MaxRewardedAd per
 * request on the config's rewarded ad unit, handed over as a [MaxRewardedImpl] once loaded (the
 * main loader's work in MainRewardedMaxMediatorLoader; MaxRewardedMediatorManager's auction with
 * the bidding loader is not in the build, so the main loader's ad is the mediator's answer).
 * The impression id and custom floor are the controller's session's ([adSession]); with no bidding
 * loader, each request carries the [priceCeiling] ("mCv4b") and its displays count toward it.
 */
internal class MaxRewardedMediatorLoader(
    private val config: () -> MediatorConfig,
    private val adSession: AdImpressionTracker,
    private val activities: ActivityTracker,
    private val services: ServiceProvider,
    private val sessionTracker: LifecycleTracker,
    private val clock: Calendar,
    /** The MAX SDK's start; its impressions' revenue goes to analytics through it (RevenueListener). */
    val maxWrapper: AppLovinAdapter,
    private val priceCeiling: PriceCeiling,
) : RewardedMediatorLoader {

    /**
     * Initialized means the MAX wrapper reports ready.
     */
    override val mediatorSdk = object : RewardedMediatorLoader.MediatorSdk {
        override fun isInitialized() = maxWrapper.isReady
    }

    /** The request in flight, destroyed when the cycle is torn down before it answers. */
    @Volatile
    private var pending: MaxRewardedAd? = null

    /** The MAX SDK's start: the controller loads once it completes. */
    override fun observeInitialized(): Observable<Unit> = Observable.create { emitter ->
        maxWrapper.initResult.subscribe({ emitter.onNext(Unit) }, { })
    }

    /** MAX reports its ads only to the request that loads them. */
    override fun observeRewarded(): Observable<Unit> = Observable.never()

    /**
     * Depends only on the config's enabled flag. Whether the SDK has started is reported
     * separately by mediatorSdk.
     */
    override fun isReady(): Boolean = config().isEnabled

    override suspend fun loadAd(): AdResult<RewardedAd2> = withContext(Dispatchers.Main) {
        // With no resumed activity the request fails at once, with no waterfall.
        val activity = activities.getResumedActivity() ?: return@withContext MediatorLoadResult.Failure(null)
        val unit = config()
        // Read once before the request, so the ad info and the revenue listener carry the same
        // impression id and floor.
        val impressionId = adSession.impressionId
        val customFloor = adSession.customFloor
        // This start time and the time taken in onAdLoaded both go into the ad info.
        val startTime = clock.now()
        suspendCancellableCoroutine<AdResult<RewardedAd2>> { continuation ->
            val rewardedAd = MaxRewardedAd.getInstance(unit.adUnitId, activity)
            // Config extras are set before the two fixed keys.
            unit.extraParams.forEach { (key, value) -> rewardedAd.setExtraParameter(key, value) }
            // A missing ceiling or floor is passed as a null value.
            rewardedAd.setExtraParameter("mCv4b", priceCeiling.getPrice(AdFormat.REWARDED)?.toString())
            rewardedAd.setExtraParameter("jC7Fp", customFloor.value?.value?.toString())
            // Attached before loading, so this ad's revenue is reported under this request's
            // impression id, start time and floor.
            rewardedAd.setRevenueListener(RevenueListener(this@MaxRewardedMediatorLoader, impressionId, startTime, customFloor, null))
            rewardedAd.setListener(object : RewardedAdListener() {
                override fun onAdLoaded(ad: MaxAd) {
                    // Cleared first, so a later cancellation no longer destroys the ad that
                    // MaxRewardedImpl now owns.
                    pending = null
                    val adInfo = AdImpressionInfo.create(ad, AdFormat.REWARDED, impressionId, startTime, clock.now(), customFloor, null)
                    // MaxRewardedImpl replaces this listener with its display listener.
                    val rewarded = MaxRewardedImpl(adInfo, RewardedAdAnalytics(adInfo, false, services), sessionTracker, rewardedAd, priceCeiling, clock)
                    val waterfall = WaterfallMapper.createWaterfall(ad.waterfall, impressionId, AdFormat.REWARDED, null)
                    // The isActive check keeps a callback from resuming a continuation that was
                    // already cancelled.
                    if (continuation.isActive) continuation.resume(MediatorLoadResult.Success(rewarded, waterfall))
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    pending = null
                    // A failed ad has no owner after this request, so it is detached and destroyed
                    // here.
                    rewardedAd.setListener(null)
                    rewardedAd.destroy()
                    val waterfall = WaterfallMapper.createWaterfall(error.waterfall, impressionId, AdFormat.REWARDED, null)
                    if (continuation.isActive) continuation.resume(MediatorLoadResult.Failure(waterfall))
                }
            })
            // Cancellation reuses load(isInterrupted = true), which destroys whatever request is
            // in pending.
            continuation.invokeOnCancellation { load(isInterrupted = true) }
            // Set just before loadAd, while still on the main thread, so the callbacks that clear
            // it come after.
            pending = rewardedAd
            rewardedAd.loadAd()
        }
    }

    /**
     * A single request has nothing to settle before it answers: a show finds no ad yet, a
     * teardown destroys the request in flight.
     */
    override fun load(isInterrupted: Boolean): MediatorResult {
        // Without an interruption nothing is touched. The result is always Empty.
        if (isInterrupted) {
            // The listener is removed before destroy so no callback reaches the cancelled
            // continuation.
            pending?.run {
                setListener(null)
                destroy()
            }
            pending = null
        }
        return MediatorResult.Empty
    }
}
