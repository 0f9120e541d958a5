/*
 * Loads one MAX interstitial per call on the main thread. loadAd first waits for the SDK start
 * through networkConfig.initResult and then needs a resumed activity. It then builds a fresh
 * MaxInterstitialAd with the config's extras, the ceiling param, a revenue listener and a load
 * listener before calling loadAd. A load resumes with a Success holding the MaxInterstitialImpl
 * and the waterfall; a failure destroys the ad and resumes with a Failure carrying the error's
 * waterfall. Cancelling at either wait disposes the start subscription or destroys the pending ad.
 */
package ads.max.interstitial

import activity.tracker.ActivityTracker
import ads.mediation.config.MediatorConfig
import ads.mediation.max.AdImpressionInfo
import ads.mediation.max.AppLovinAdapter
import ads.mediation.max.WaterfallMapper
import ads.model.ImpressionId
import ads.tracking.InterstitialEventTracker
import app.ads.interstitial.AdShowController
import app.ads.interstitial.InterstitialMediatorLoader
import app.floor.CustomFloor
import calendar.Calendar
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.lorrafen.ads.AdFormat
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import mediator.MediatorLoadResult
import pricing.PriceCeiling
import result.AdResult
import services.ServiceProvider

/**
 * The AppLovin MAX interstitial mediator as the interstitial load cycle drives it: one
 * MaxInterstitialAd per request on the config's interstitial ad unit, handed over as a
 * [MaxInterstitialImpl] once loaded (the main loader's work in MaxInterstitialLoadCoroutine;
 * MaxInterstitialMediatorManager's auction with the bidding loader is not in the build, so the
 * main loader's ad is the mediator's answer). No custom floor is set for interstitials; with no
 * bidding loader, each request carries the [priceCeiling] ("mCv4b") and its shows count toward it.
 */
internal class MaxInterstitialMediatorLoader(
    private val config: () -> MediatorConfig,
    private val activities: ActivityTracker,
    private val services: ServiceProvider,
    private val clock: Calendar,
    /** The MAX SDK's start, awaited before each load; its impressions' revenue goes to analytics through it (MaxRevenueListener). */
    val networkConfig: AppLovinAdapter,
    private val priceCeiling: PriceCeiling,
) : InterstitialMediatorLoader {

    /**
     * Checks only the config's switch; the SDK start and a resumed activity are checked inside
     * loadAd.
     */
    override fun isReady(): Boolean = config().isEnabled

    override suspend fun loadAd(impressionId: ImpressionId): AdResult<AdShowController> = withContext(Dispatchers.Main) {
        val started = suspendCancellableCoroutine { continuation ->
            val start = networkConfig.initResult.subscribe({ continuation.resume(true) }, { continuation.resume(false) })
            // If cancelled while waiting for the start, the subscription is disposed so no late
            // resume follows.
            continuation.invokeOnCancellation { start.dispose() }
        }
        // Failure(null) means no request was made, so there is no waterfall.
        if (!started) return@withContext MediatorLoadResult.Failure(null)
        val activity = activities.getResumedActivity() ?: return@withContext MediatorLoadResult.Failure(null)
        // The config is read once, so the ad unit and extras stay the same for this whole request.
        val unit = config()
        val startTime = clock.now()
        suspendCancellableCoroutine<AdResult<AdShowController>> { continuation ->
            val interstitialAd = MaxInterstitialAd(unit.adUnitId, activity)
            unit.extraParams.forEach { (key, value) -> interstitialAd.setExtraParameter(key, value) }
            // Set after the config extras; a null ceiling price passes a null value.
            interstitialAd.setExtraParameter("mCv4b", priceCeiling.getPrice(AdFormat.INTERSTITIAL)?.toString())
            interstitialAd.setRevenueListener(MaxRevenueListener(this@MaxInterstitialMediatorLoader, impressionId, startTime, CustomFloor.DEFAULT, null))
            interstitialAd.setListener(object : BaseMaxAdListener() {
                override fun onAdLoaded(ad: MaxAd) {
                    // startTime and clock.now() bound the load as the impression info records it.
                    val adInfo = AdImpressionInfo.create(ad, AdFormat.INTERSTITIAL, impressionId, startTime, clock.now(), CustomFloor.DEFAULT, null)
                    // MaxInterstitialImpl replaces this listener with its display listener.
                    val interstitial = MaxInterstitialImpl(adInfo, InterstitialEventTracker(adInfo, false, services), interstitialAd, priceCeiling, clock)
                    val waterfall = WaterfallMapper.createWaterfall(ad.waterfall, impressionId, AdFormat.INTERSTITIAL, null)
                    if (continuation.isActive) continuation.resume(MediatorLoadResult.Success(interstitial, waterfall))
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    // Each request creates a new ad, so a failed one is detached and destroyed.
                    interstitialAd.setListener(null)
                    interstitialAd.destroy()
                    val waterfall = WaterfallMapper.createWaterfall(error.waterfall, impressionId, AdFormat.INTERSTITIAL, null)
                    // The guard drops a callback that arrives after the continuation has finished
                    // or been cancelled.
                    if (continuation.isActive) continuation.resume(MediatorLoadResult.Failure(waterfall))
                }
            })
            // If cancelled before MAX answers, the unfinished ad is detached and destroyed.
            continuation.invokeOnCancellation {
                interstitialAd.setListener(null)
                interstitialAd.destroy()
            }
            // The listeners are in place before loadAd, so no callback is missed.
            interstitialAd.loadAd()
        }
    }
}
