/*
 * Connects the SDK's asynchronous interstitial load callback to a suspended coroutine, resuming it
 * with the result of loader.fail or loader.success. On success it builds the impression info, a
 * revenue-tracking listener and a GoogleAdManagerInterstitial that holds the ad. It attaches the
 * full-screen callback before reporting success. Clock, format, factory and services are all read
 * back from the loader that created this callback.
 */
package admanager

import app.ads.interstitial.AdShowController
import ads.model.AdImpressionBase
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import interstitial.InterstitialDalvaVelParams
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import brivitra.DalvaVelRequestResult
import ads.tracking.InterstitialEventTracker

internal class AdManagerLoadCallback(
    val continuation: CancellableContinuation<DalvaVelRequestResult<AdShowController>>,
    val loader: GoogleAdManagerInterstitialLoader,
    val bidRequest: InterstitialDalvaVelParams,
    val priceFloor: Double,
    val requestTime: Long,
    val adUnitId: String,
) : AdManagerInterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        // If the caller has already been cancelled, the failure is dropped and loader.fail is not
        // called.
        if (continuation.isActive.not()) return

        val errorMessage = error.message

        val result = loader.fail(adUnitId, errorMessage)

        // Checked again because loader.fail runs between the first check and the resume, so the
        // coroutine may have been cancelled in between.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoaded(ad: AdManagerInterstitialAd) {
        if (continuation.isActive) {
            // The recorded price is the request's floor rather than a bid, and the duration is the
            // requestTime handed in by fetchBid.
            val adInfo = AdImpressionBase(
                adType = loader.adFormat,
                id = bidRequest.impressionId,
                price = priceFloor,
                duration = requestTime,
                createdAt = loader.clock.now(),
                network = loader.factory.dalvaVelNetwork,
                adUnitOverride = adUnitId,
                networkPlacement = ad.responseInfo.responseId
            )

            val trackingListener = InterstitialEventTracker(
                adInfo = adInfo,
                trackRevenue = true,
                di = loader.serviceProvider
            )

            val amInterstitial = GoogleAdManagerInterstitial(adInfo, trackingListener).apply {
                this.interstitialAd = ad
            }

            // Attached before success is returned, so every state change after a show reaches the
            // wrapper.
            ad.fullScreenContentCallback = AdManagerFullScreenCallback(amInterstitial)

            val result = loader.success(adUnitId, priceFloor, amInterstitial)

            if (continuation.isActive) {
                continuation.resume(result)
            }
        }
    }
}
