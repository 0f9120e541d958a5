/*
 * Receives the BidMachine rewarded load result and resumes the suspended fetch with a success or
 * error bid built by BidMachineRewardedLoader. On failure it detaches and destroys the ad while
 * the shared loading flag is still set, then resumes with an error bid. On success it prices the
 * impression and wraps the ad in a RewardedAdController. It then clears the flag, so cancellation
 * no longer destroys the ad, and resumes with a success bid.
 */
package app.bidmachine4

import ads.model.AdImpressionBase
import ads.rewarded.RewardedAdAnalytics
import ads.rewarded.subscription.RewardedAd2
import app.rewarded.RewardedDalvaVelParams
import io.bidmachine.rewarded.RewardedAd
import io.bidmachine.rewarded.RewardedRequest
import io.bidmachine.rewarded.SimpleRewardedListener
import io.bidmachine.utils.BMError
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import brivitra.DalvaVelRequestResult

internal class AdLoadCallback(
    private val floorPrice: Double,
    private val owner: BidMachineRewardedLoader,
    private val request: RewardedDalvaVelParams,
    private val startTime: Long,
    private val placement: String,
    private val ad: RewardedAd,
    private val bidRequest: RewardedRequest,
    private val loading: AtomicBoolean,
    private val continuation: CancellableContinuation<DalvaVelRequestResult<RewardedAd2>>

) : SimpleRewardedListener() {

    override fun onAdLoadFailed(ad: RewardedAd, error: BMError) {
        // Acts on the loader's own ad instance held in this.ad, not on the callback's ad
        // parameter.
        if (loading.get()) {
            this.ad.setListener(null)
            this.ad.destroy()
        }
        val errorBase =
            owner.createErrorBid(placement, error.message)
        // Resumes only while the continuation is active, so a request that was already cancelled
        // or resumed is not resumed again.
        if (continuation.isActive) {
            continuation.resume(errorBase)
        }
    }

    override fun onAdLoaded(ad: RewardedAd) {
        // When there is no auction result, the floor is used: a floor of 0.5 prices the impression
        // at 0.5.
        val price = ad.auctionResult?.price ?: floorPrice
        val impression = AdImpressionBase(
            owner.adType,
            request.impressionId,
            price,
            startTime,
            owner.calendar.now(),
            owner.provider.adNetwork,
            placement,
            ad.auctionResult?.creativeId
        )
        //create controller
        val controller = RewardedAdController(
            impression,
            RewardedAdAnalytics(impression, true, owner.networkConfig),
            this.ad,
            owner.sessionTracker,
            bidRequest
        )

        //create success
        val result = owner.createSuccessBid(placement, price, controller)
        // Cleared before resuming, so the cancellation handler set in fetchBid no longer destroys
        // an ad that the controller now owns.
        loading.set(false)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
