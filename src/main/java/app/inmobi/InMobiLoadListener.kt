/*
 * Bridges InMobi's load callbacks back to the suspended fetchBid. Each callback builds a success
 * or failure result through the loader and resumes the continuation at most once. On success it
 * builds the impression record, wraps the SDK ad, and attaches display callbacks to that wrapper.
 */
package app.inmobi

import ads.model.AdImpressionBase
import ads.tracking.InterstitialEventTracker
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import interstitial.InterstitialDalvaVelParams
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import brivitra.DalvaVelRequestResult
import app.ads.interstitial.AdShowController

internal class InMobiLoadListener(
    private val continuation: CancellableContinuation<DalvaVelRequestResult<AdShowController>>,
    private val loader: InMobiInterstitialLoader,
    private val request: InterstitialDalvaVelParams,
    private val placementId: Long,
    private val priceFloor: Double,
    private val startTime: Long
) : InterstitialAdEventListener() {

    override fun onAdLoadSucceeded(
        ad: InMobiInterstitial,
        adMetaInfo: AdMetaInfo
    ) {
        // Returns early if the coroutine is no longer active, so no wrapper or tracker is built
        // for an abandoned request.
        if (!continuation.isActive) return

        // The reported price is the requested floor, not a value from adMetaInfo; duration
        // receives startTime exactly as it was passed in.
        val adInfo = AdImpressionBase(
            adType = loader.adFormat,
            id = request.impressionId,
            price = priceFloor,
            duration = startTime,
            createdAt = loader.clock.now(),
            network = loader.provider.adNetwork,
            networkPlacement = placementId.toString(),
            creativeId = adMetaInfo.creativeID,
        )

        val result = loader.success(
            adUnit = placementId.toString(),
            price = priceFloor,
            ad = InMobiInterstitialAd(
                adInfo = adInfo,
                listener = InterstitialEventTracker(
                    adInfo = adInfo,
                    trackRevenue = true,
                    di = loader.config
                )
            ).also {
                // The wrapper keeps the SDK object so that it can show it, and the SDK object gets
                // a display listener bound to that wrapper.
                it.inMobiAd = ad
                ad.setListener(InMobiAdEventListener(it))
            }
        )

        // Checked again because cancellation can happen while the result is being built.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoadFailed(
        ad: InMobiInterstitial,
        status: InMobiAdRequestStatus
    ) {
        if (!continuation.isActive) return

        // The failure carries the placement id as its ad unit and InMobi's status message as its
        // error text.
        val result = loader.fail(
            adUnit = placementId.toString(),
            errorMessage = status.message
        )

        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
