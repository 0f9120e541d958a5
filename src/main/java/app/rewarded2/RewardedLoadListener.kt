/*
 * Completes one pending rewarded load started by RewardedLoader. On success it builds the
 * impression and analytics, unregisters itself, wraps the instance in an IronSourceRewarded and
 * hands a success bid priced at the floor to the suspended request; on failure it unregisters and
 * hands over an error bid whose message is the SDK error code.
 */
package app.rewarded2

import ads.model.AdImpressionBase
import ads.rewarded.RewardedAdAnalytics
import ads.rewarded.subscription.RewardedAd2
import app.rewarded.RewardedDalvaVelParams
import com.ironsource.mediationsdk.logger.IronSourceError
import kotlinx.coroutines.CancellableContinuation
import mediation.listener.router.ListenerRouter
import mediation.listener.router.RewardedDalvaVelListener
import brivitra.DalvaVelRequestResult
import kotlin.coroutines.resume

internal class RewardedLoadListener(
    instanceId: String,
    private val provider: RewardedLoader,
    private val request: RewardedDalvaVelParams,
    private val priceFloor: Double,
    private val requestTime: Long,
    private val continuation: CancellableContinuation<DalvaVelRequestResult<RewardedAd2>>
) : RewardedDalvaVelListener(instanceId) {

    override fun onRewardedVideoAdLoadSuccess(instanceId: String) {
        // The impression is priced at the floor rather than a reported price, takes the loader's
        // request time as duration and has no creative id.
        val impression = AdImpressionBase(
            adType = provider.adType,
            id = request.impressionId,
            price = priceFloor,
            duration = requestTime,
            createdAt = provider.calendar.now(),
            network = provider.provider.adNetwork,
            networkPlacement = instanceId,
            creativeId = null
        )
        val analytics = RewardedAdAnalytics(
            adInfo = impression,
            revenueEnabled = true,
            source = provider.loader
        )

        // Unregistering here means only the show listener that the IronSourceRewarded constructor
        // adds stays in the router for this ad.
        ListenerRouter.removeRewardedListener(this)
        val rewarded = IronSourceRewarded(
            impression = impression,
            analytics = analytics,
            sessionTracker = provider.sessionTracker,
            instanceId = instanceId
        )
        val bid: DalvaVelRequestResult<RewardedAd2> = provider.createSuccessBid(
            adUnit = instanceId,
            price = priceFloor,
            ad = rewarded
        )
        // If the request was cancelled meanwhile, the bid is dropped instead of resuming.
        if (continuation.isActive) {
            continuation.resume(bid)
        }
    }

    override fun onRewardedVideoAdLoadFailed(instanceId: String, error: IronSourceError) {
        ListenerRouter.removeRewardedListener(this)
        val errorBid = provider.createErrorBid(
            adUnit = instanceId,
            errorMessage = error.errorCode.toString()
        )

        if (continuation.isActive) {
            continuation.resume(errorBid)
        }
    }
}
