/*
 * Receives the result of one AdMob interstitial load and turns it into the loader's request
 * result. A successful load builds the impression info, tracker, wrapper and listeners, then
 * resumes the suspended fetch. A failure first detaches itself from the holder and then resumes
 * with the loader's failure result.
 */
package admob.interstitial

import app.ads.interstitial.AdShowController as Interstitial
import ads.model.AdImpressionBase
import ad.analytics.impression.logPaidEvent
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import ads.tracking.InterstitialEventTracker
import interstitial.InterstitialDalvaVelParams
import kotlinx.coroutines.CancellableContinuation
import brivitra.DalvaVelRequestResult
import kotlin.coroutines.resume

/**
 * AdMob Interstitial Load callback.
 *
 * @param loader Loader for this callback.
 * @param request Request parameters for logging.
 * @param floor Floor value for this request.
 * @param timeRequested Local time when request was started.
 * @param adUnit AdUnit used for this request.
 * @param continuation Result callback.
 * @param holder Callback Holder to detach callback on fail.
 */
internal class AdMobLoadCallback(
    private val loader: AdMobLoader,
    private val request: InterstitialDalvaVelParams,
    private val floor: Double,
    private val timeRequested: Long,
    private val adUnit: String,
    private val continuation: CancellableContinuation<DalvaVelRequestResult<Interstitial>>,
    private val holder: LoadCallbackDelegate,
) : InterstitialAdLoadCallback() {

    override fun onAdLoaded(ad: InterstitialAd) {
        // with(loader) makes adFormat, clock, factory and logger resolve against the loader, so
        // impression data comes from the loader that issued the request.
        val adPayload = with(loader) {
            val adInfo = AdImpressionBase(
                adType = adFormat,
                id = request.impressionId,
                price = floor,
                duration = timeRequested,
                createdAt = clock.now(),
                network = factory.dalvaVel,
                adUnitOverride = adUnit,
                networkPlacement = ad.responseInfo.responseId,
            )

            val eventListener = InterstitialEventTracker(
                adInfo,
                trackRevenue = true,
                di = logger,
            )

            // This is read before the paid listener is built, so the listener captures the logger
            // rather than looking it up on every paid event.
            val adMobLogger = factory.dependencies.adMobLogger

            AdMobInterstitial(adInfo, eventListener).also {
                it.interstitialAd = ad
            }.let { interstitial ->
                val fullScreenListener = FullScreenListener(interstitial)

                // A paid-event listener is attached only when the response lists at least one
                // adapter response; with an empty list, no revenue is logged through adMobLogger.
                if (ad.responseInfo.adapterResponses.isNotEmpty()) {
                    ad.onPaidEventListener =
                        OnPaidEventListener { adValue ->
                            adMobLogger.logPaidEvent(ad, adValue)
                        }
                }

                // The SDK's full-screen events now reach the wrapper as state changes through
                // FullScreenListener.
                ad.fullScreenContentCallback = fullScreenListener

                // The value returned by success becomes the payload that resumes the coroutine.
                loader.success(adUnit, floor, interstitial)
            }
        }

        // The guard skips resuming if the fetch was cancelled or has already completed. The ad is
        // still wrapped and passed to success in that case.
        if (continuation.isActive) {
            continuation.resume(adPayload)
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Clearing the holder's listener stops any further SDK callback for this request from
        // reaching this object.
        holder.listener = null

        val fail = loader.fail(adUnit, loadAdError.message)

        if (continuation.isActive) {
            continuation.resume(fail)
        }
    }

}
