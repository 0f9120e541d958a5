/*
 * Turns Ogury's load callbacks into the single result awaited by OguryRewardedProvider.fetchBid.
 * On success it builds impression info, wraps the ad in OguryRewardedImpl with a
 * RewardedEventListener for later show events, and resumes with a success bid priced at the floor;
 * on error it resumes with an error bid carrying Ogury's message.
 */
package ogury.rewarded

import app.rewarded.RewardedDalvaVelParams
import brivitra.DalvaVelRequestResult
import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryRewardedAd
import ads.model.AdImpressionBase as AdInfoImpl
import ads.rewarded.subscription.RewardedAd2
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import ads.rewarded.RewardedAdAnalytics as AdResultTrackerImpl

internal class OguryRewardedLoadListener(
    private val continuation: CancellableContinuation<DalvaVelRequestResult<RewardedAd2>>,
    private val provider: OguryRewardedProvider,
    private val request: RewardedDalvaVelParams,
    private val priceFloor: Double,
    private val startTime: Long,
    private val adUnitId: String
) : DefaultRewardedAdListener() {

    override fun onAdLoaded(ad: OguryRewardedAd) {
        // A cancelled or already completed request ignores late callbacks instead of building an
        // ad nobody will receive.
        if (!continuation.isActive) return

        val adInfo = AdInfoImpl(
            adType = provider.adFormat,
            id = request.impressionId,
            price = priceFloor,
            duration = startTime,
            createdAt = provider.calendar.currentTime(),
            network = provider.adNetwork,
            networkPlacement = adUnitId
        )

        val adResultTracker = AdResultTrackerImpl(adInfo, true, provider.eventTracker)
        val rewardedAd = OguryRewardedImpl(adInfo, adResultTracker, provider.sessionTracker)
            .also {
                it.rewardedAd = ad
                // Replaces this load listener on the ad, so later callbacks go to show-time
                // handling instead.
                ad.setListener(RewardedEventListener(it))
            }

        val loadResult = provider.createSuccessBid(
            adUnit = adUnitId,
            price = priceFloor,
            ad = rewardedAd
        )

        // Checked again right before resuming, since resuming a continuation that has already
        // completed is not allowed.
        if (continuation.isActive) {
            continuation.resume(loadResult)
        }
    }

    override fun onAdError(ad: OguryRewardedAd, error: OguryAdError) {
        if (!continuation.isActive) return

        val errorMessage = error.message
        val errorResult = provider.createErrorBid(adUnitId, errorMessage)

        if (continuation.isActive) {
            continuation.resume(errorResult)
        }
    }
}
