package admanager

import app.ads.interstitial.AdShowController
import adinfo.AdInfoBase
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import interstitial.InterstitialDalvaVelParams
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import brivitra.DalvaVelRequestResult
import ads.tracking.InterstitialEventTracker

/**
 * Turns the SDK load result into exactly one resume of the waiting coroutine; a cancelled request
 * is ignored.
 */
class AdManagerLoadCallback(
    val continuation: CancellableContinuation<DalvaVelRequestResult<AdShowController>>,
    val loader: GoogleAdManagerInterstitialLoader,
    val bidRequest: InterstitialDalvaVelParams,
    val priceFloor: Double,
    val requestTime: Long,
    val adUnitId: String,
) : AdManagerInterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        // Nothing is done once the request was cancelled or already resumed.
        if (continuation.isActive.not()) return

        val errorMessage = error.message

        val result = loader.failResult(adUnitId, errorMessage)

        // Checked again because the coroutine may have been cancelled while the result was built.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoaded(ad: AdManagerInterstitialAd) {
        if (continuation.isActive) {
            // Load time is taken when the SDK reports success, so it follows requestTime from the
            // loader; the SDK response id serves as auction id.
            val adInfo = AdInfoBase(
                adFormat = loader.adFormat,
                impressionId = bidRequest.impressionId,
                priceFloor = priceFloor,
                requestTime = requestTime,
                loadTime = loader.clock.now(),
                adNetwork = loader.factory.dalvaVelNetwork,
                adUnitId = adUnitId,
                auctionId = ad.responseInfo.responseId
            )

            val trackingListener = InterstitialEventTracker(
                adInfo = adInfo,
                hasDalvaVelEvents = true,
                serviceProvider = loader.serviceProvider
            )

            val amInterstitial = GoogleAdManagerInterstitial(adInfo, trackingListener).apply {
                this.ad = ad
            }

            // Set before the result is handed out, so events from the first show already reach the
            // wrapper.
            ad.fullScreenContentCallback = AdManagerFullScreenCallback(amInterstitial)

            val result = loader.successResult(adUnitId, priceFloor, amInterstitial)

            // Rechecked before resuming, since resuming an inactive continuation is not allowed.
            if (continuation.isActive) {
                continuation.resume(result)
            }
        }
    }
}
