package app.unityads2

import brivitra.DalvaVelRequestResult
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds
import ads.rewarded.RewardedAdAnalytics as AdConfig
import ads.rewarded.subscription.RewardedAd2
import ads.model.AdImpressionBase
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import app.rewarded.RewardedDalvaVelParams

/**
 * Listener (IUnityAdsLoadListener) which resume the coroutine continuation ([continuation])
 * depend on results provide by UnityAds SDK.
 *
 * @param loader current rewarded loader
 * @param adRequest ad request which has been processed
 * @param priceFloor of the current ad unit
 * @param requestTimestamp time when requested has been scheduled
 * @param placement on current ad unit
 * @param continuation target continuation to be resumed when place id is loaded
 */
internal class UnityLoadListener(
    val loader: UnityRewardedLoader,
    val adRequest: RewardedDalvaVelParams,
    val priceFloor: Double,
    val requestTimestamp: Long,
    val placement: String,
    val continuation: CancellableContinuation<DalvaVelRequestResult<RewardedAd2>>,
) : IUnityAdsLoadListener {

    /**
     * The continuation may already be cancelled or resumed by the time the SDK answers, so resume
     * is only called while it is active; a late callback is dropped.
     */
    override fun onUnityAdsAdLoaded(p: String?) {
        val impression = AdImpressionBase(
            adType = loader.adType,
            id = adRequest.impressionId,
            price = priceFloor,
            createdAt = loader.calendar.now(),
            duration = requestTimestamp,
            network = loader.provider.adNetwork,
            networkPlacement = placement,
        )
        // A null placement id from the SDK becomes an empty string.
        val created = UnityRewardedAdImpl(
            impression = impression,
            config = AdConfig(
                adInfo = impression,
                revenueEnabled = true,
                source = loader.componentSource,
            ),
            sessionTracker = loader.sessionTracker,
            placementId = p ?: "",
        )
        // The result is built before the active check, so the ad object is created even if the
        // result is then discarded.
        val result = loader.success(placement, priceFloor, created)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    /**
     * The failure reason is the Unity error name, or empty when the SDK gives no error.
     */
    override fun onUnityAdsFailedToLoad(p: String?, error: UnityAds.UnityAdsLoadError?, message: String?) {
        val result = loader.fail(placement, error?.name.orEmpty())
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
