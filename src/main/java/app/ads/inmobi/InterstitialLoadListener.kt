/*
 * Bridges one InMobi interstitial load back to the suspended fetchBid call. On failure it resumes
 * with the loader's fail result, carrying the SDK status message. On success it wraps the loaded
 * ad in an InMobiRewarded with analytics and resumes with the loader's success result. Both
 * results are keyed by the placement id as text.
 */
package app.ads.inmobi

import ads.model.AdImpressionBase
import ads.rewarded.RewardedAdAnalytics
import ads.rewarded.subscription.RewardedAd2
import app.rewarded.RewardedDalvaVelParams
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import kotlinx.coroutines.CancellableContinuation
import brivitra.DalvaVelRequestResult
import kotlin.coroutines.resume

internal class InterstitialLoadListener(
    private val continuation: CancellableContinuation<DalvaVelRequestResult<RewardedAd2>>,
    private val loader: InMobiRewardedLoader,
    private val request: RewardedDalvaVelParams,
    private val placementId: Long,
    private val priceFloor: Double,
    private val startTime: Long
) : InterstitialAdEventListener() {
    override fun onAdLoadFailed(ad: InMobiInterstitial, status: InMobiAdRequestStatus) {
        // isActive is checked before the result is built and again before resuming, so a request
        // cancelled in the meantime is neither resumed nor given a result.
        if (continuation.isActive) {
            val result = loader.fail(placementId.toString(), status.message)
            if (continuation.isActive) {
                continuation.resume(result)
            }
        }
    }

    override fun onAdLoadSucceeded(ad: InMobiInterstitial, info: AdMetaInfo) {
        if (continuation.isActive) {
            // The impression records the request's price floor as its price, startTime as its
            // duration and the creative id reported by the SDK. For example, placement 123 with
            // floor 1.5 yields networkPlacement "123" and price 1.5.
            val adImpression = AdImpressionBase(
                adType = loader.adFormat,
                id = request.impressionId,
                price = priceFloor,
                duration = startTime,
                createdAt = loader.calendar.currentTime(),
                network = loader.provider.adNetwork,
                networkPlacement = placementId.toString(),
                creativeId = info.creativeID
            )
            val callback =
                RewardedAdAnalytics(adImpression, true, loader.adFactory)
            val inMobiRewarded = InMobiRewarded(
                adInfo = adImpression,
                listener = callback,
                sessionTracker = loader.sessionTracker
            )
            inMobiRewarded.interstitial = ad
            // Replacing the load listener sends later display, click, reward and dismiss callbacks
            // for this ad to InterstitialListener.
            ad.setListener(InterstitialListener(inMobiRewarded))
            val result = loader.success(placementId.toString(), priceFloor, inMobiRewarded)
            if (continuation.isActive) {
                continuation.resume(result)
            }
        }
    }
}
