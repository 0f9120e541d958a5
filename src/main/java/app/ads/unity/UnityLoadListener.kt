/*
 * On success it builds the impression data and a UnityInterstitial ready to show; on failure it
 * reports the error's enum name. Results go through the loader's success and fail even when the
 * continuation is no longer active.
 */
package app.ads.unity

import ads.tracking.InterstitialEventTracker
import app.ads.interstitial.AdShowController
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds
import interstitial.InterstitialDalvaVelParams
import kotlinx.coroutines.CancellableContinuation
import ads.model.AdImpressionBase
import brivitra.DalvaVelRequestResult
import kotlin.coroutines.resume

/**
 * Bridges Unity's load callbacks to a suspended load request: each callback turns into a
 * DalvaVelRequestResult and resumes the waiting coroutine once.
 */
internal class UnityLoadListener(
    private val loader: UnityInterstitialLoader,
    private val adRequest: InterstitialDalvaVelParams,
    private val priceFloor: Double,
    private val requestTime: Long,
    private val placement: String,
    private val continuation: CancellableContinuation<DalvaVelRequestResult<AdShowController>>
) : IUnityAdsLoadListener {

    override fun onUnityAdsAdLoaded(placementId: String?) {
        // The record stores both requestTime, taken when fetchBid started, and the loader clock's
        // time at this callback.
        val ad = AdImpressionBase(
            loader.adFormat,
            adRequest.impressionId,
            priceFloor,
            requestTime,
            loader.clock.now(),
            loader.provider.adNetwork,
            placement
        )

        val eventTracker = InterstitialEventTracker(ad, true, loader.serviceProvider)
        // Showing uses the id Unity reports here, while the impression and result use the
        // requested placement. A null id becomes an empty string.
        val showController = UnityInterstitial(ad, eventTracker, placementId ?: "")

        val result = loader.success(placement, priceFloor, showController)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onUnityAdsFailedToLoad(
        placementId: String?,
        error: UnityAds.UnityAdsLoadError?,
        message: String?
    ) {
        // A null error yields an empty reason passed to the loader's fail.
        val reason = error?.name ?: ""
        val result = loader.fail(placement, reason)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
