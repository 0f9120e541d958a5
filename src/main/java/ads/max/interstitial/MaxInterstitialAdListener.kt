/*
 * Turns the AppLovin MAX load callbacks for one interstitial request into an InterstitialResult
 * that resumes the loader's suspended request. On failure it records the error on the loader,
 * tears the ad down and resumes with a FailResult. On success it builds impression info, logs the
 * result and wraps the still-live ad in a MaxInterstitialImpl for showing. Each instance serves
 * one continuation and one ad.
 */
package ads.max.interstitial

import ads.mediation.max.AdImpressionInfo
import ads.mediation.max.createWaterfall
import ads.model.ImpressionId
import ads.tracking.InterstitialEventTracker
import app.floor.CustomFloor
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.ComparableDouble
import interstitial2.InterstitialResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * [BaseMaxAdListener] implementation for interstitial.
 */
internal class MaxInterstitialAdListener(
    private val placement: ImpressionId,
    private val startTime: Long,
    private val loader: MaxInterstitialBiddingLoader,
    private val attemptInfo: CustomFloor,
    private val network: String?,
    private val continuation: CancellableContinuation<InterstitialResult>,
    private val ad: MaxInterstitialAd,
) : BaseMaxAdListener() {

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // Stored on the loader so its request loop can copy it into lastError once the cycle ends.
        loader.lastError2 = error

        // Both listeners are cleared before destroy, since the loader creates a fresh ad for any
        // next floor.
        ad.setListener(null)
        ad.setRevenueListener(null)
        ad.destroy()

        val result = InterstitialResult.FailResult(error.message, error.waterfall.createWaterfall(placement, AdFormat.INTERSTITIAL, null))
        // isActive is false once the continuation was cancelled or already resumed; a second
        // resume would throw, so the result is dropped then.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoaded(maxAd: MaxAd) {
        val impressionInfo = AdImpressionInfo.Factory.create(
            ad = maxAd,
            format = AdFormat.INTERSTITIAL,
            placement = placement,
            startTime = startTime,
            endTime = loader.calendar.now(),
            attemptInfo = attemptInfo,
            network = network
        )
        val adInfo = impressionInfo
        val tracker = InterstitialEventTracker(adInfo = adInfo, useTimeMetrix = false, loggerDi = loader.loggerDi)

        loader.controllerAttemptTracker.logResult(
            adType = loader.adType,
            cpm = adInfo.cpm,
            network = adInfo.network,
            errorMessage = null,
            attemptInfo = attemptInfo
        )

        val adShowController = MaxInterstitialImpl(adInfo, tracker, ad, null, calendar = loader.calendar)

        // Revenue is per impression, so it is scaled by 1000 to a CPM-like value: 0.0025 becomes
        // 2.5.
        val result = InterstitialResult.SuccessResult(adShowController, maxAd.waterfall.createWaterfall(placement, AdFormat.INTERSTITIAL, null), ComparableDouble(maxAd.revenue * 1000.0))
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
