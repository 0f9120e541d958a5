/*
 * Receives the outcome of one Inneractive rewarded ad request and resumes the fetch suspended in
 * InneractiveRewardedLoader with a success or error bid. On success it builds the impression
 * record and an InneractiveRewardedImpl around the spot, then hands the bid over. The loading flag
 * is shared with the loader's cancellation handler and decides who destroys the spot.
 */
package ads.inneractive3

import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import ads.model.AdImpressionBase
import ads.rewarded.RewardedAdAnalytics
import app.rewarded.RewardedDalvaVelParams
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import brivitra.DalvaVelRequestResult
import ads.rewarded.subscription.RewardedAd2

internal class InneractiveAdRequestListener(
    private val owner: InneractiveRewardedLoader,
    private val request: RewardedDalvaVelParams,
    private val priceFloor: Double,
    private val startTime: Long,
    private val placement: String,
    private val spot: InneractiveAdSpot,
    private val loading: AtomicBoolean,
    private val continuation: CancellableContinuation<DalvaVelRequestResult<RewardedAd2>>,
) : InneractiveAdSpot.RequestListener {

    override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
        val adImpressionBase = AdImpressionBase(
            adType = owner.adType,
            id = request.impressionId,
            price = priceFloor,
            duration = startTime,
            createdAt = owner.calendar.currentTimeMillis(),
            network = owner.provider.adNetwork,
            networkPlacement = placement
        )
        val inneractiveRewardedImpl = InneractiveRewardedImpl(
            adImpressionBase,
            RewardedAdAnalytics(adImpressionBase, true, owner.config),
            owner.sessionTracker,
            spot
        )
        val result = owner.createSuccessBid(placement, priceFloor, inneractiveRewardedImpl)

        // Cleared before resuming so that the spot now belongs to the rewarded wrapper and a later
        // cancellation no longer destroys it.
        loading.set(false)
        // Skips resuming if the coroutine was already cancelled or completed.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onInneractiveFailedAdRequest(
        adSpot: InneractiveAdSpot,
        errorCode: InneractiveErrorCode
    ) {
        // Only a prior success clears the flag, so on a normal failure the spot that produced no
        // ad is destroyed here.
        if (loading.get()) {
            spot.destroy()
        }
        val result =
            owner.createErrorBid(placement, errorCode.toString())
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
