package app.unityads2

import bid.PostBidRequest
import brivitra.DalvaVelRequestResult
import com.lorrafen.ads.ComparableDouble
import com.unity3d.ads.UnityAds
import components.ComponentSource
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import logs.PostBidLog
import app.rewarded.RewardedDalvaVelAdapterBase
import app.rewarded.RewardedDalvaVelParams
import analytics.providers.AnalyticsDependencies

/**
 * Class to process bid and load ad
 */
class UnityRewardedLoader(
    dependencies: AnalyticsDependencies,
) : RewardedDalvaVelAdapterBase<String, UnityRewardedAd>(
    forwardedParams = dependencies.sourceData,
    adsRegistry = dependencies.provider.components.adRequestConfig,
) {
    val sessionTracker = dependencies.provider.sessionTracker
    val componentSource: ComponentSource = dependencies.provider.components
    /**
     * Suspends until the Unity load listener resumes it; cancelling the caller cancels the wait
     * but does not stop the SDK load.
     */
    override suspend fun loadBid(adUnit: Pair<ComparableDouble, String>?, forwardedParams: PostBidRequest, requestTimestamp: Long): DalvaVelRequestResult {
        // The cast throws if the request is not rewarded post-bid params.
        val adRequest = forwardedParams as RewardedDalvaVelParams
        // Without an ad unit no SDK call is made and a failure with an empty placement is
        // returned.
        adUnit ?: return failureResult("", "Unable to serve ad due to missing adUnit.")
        val (bidPrice, placement) = adUnit
        // The bid price becomes the floor recorded in the impression and the result.
        val priceFloor = bidPrice.value
        val log = PostBidLog.log
        // The message string is only built when logging is enabled.
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "[UnityRewarded] process request with priceFloor $priceFloor & placement: $placement")
        }
        return suspendCancellableCoroutine { continuation ->
            UnityAds.load(
                placement,
                UnityLoadListener(
                    loader = this,
                    adRequest = adRequest,
                    priceFloor = priceFloor,
                    requestTimestamp = requestTimestamp,
                    placement = placement,
                    continuation = continuation,
                ),
            )
        }
    }
}
