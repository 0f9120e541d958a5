/*
 * Loads a Unity Ads rewarded placement for one bid request and suspends until Unity reports the
 * outcome. fetchBid unpacks the bid price and placement, logs them, then calls UnityAds.load with
 * a UnityLoadListener. That listener builds the ad from this loader's componentSource and
 * sessionTracker, and resumes the coroutine with success or fail.
 */
package app.unityads2

import ads.rewarded.subscription.RewardedAd2
import brivitra.DalvaVelRequestResult
import com.lorrafen.ads.ComparableDouble
import com.unity3d.ads.UnityAds
import services.ServiceProvider as ComponentSource
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import app.garlevo.DalvaVelLogging as PostBidLog
import session.LifecycleTracker
import app.rewarded.RewardedDalvaVelAdapterBase
import app.rewarded.RewardedDalvaVelParams

/**
 * Class to process bid and load ad
 */
internal class UnityRewardedLoader(
    provider: UnityRewardedAd,
    val componentSource: ComponentSource,
    val sessionTracker: LifecycleTracker,
) : RewardedDalvaVelAdapterBase<String, UnityRewardedAd>(
    provider,
    componentSource.scope,
) {
    override suspend fun fetchBid(adUnit: Pair<ComparableDouble, String>?, adRequest: RewardedDalvaVelParams, requestTimestamp: Long): DalvaVelRequestResult<RewardedAd2> {
        // A missing ad unit fails at once with an empty placement, and Unity is never called.
        adUnit ?: return fail("", "Unable to serve ad due to missing adUnit.")
        val (bidPrice, placement) = adUnit
        val priceFloor = bidPrice.value
        val log = PostBidLog
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "[UnityRewarded] process request with priceFloor $priceFloor & placement: $placement")
        }
        // Stays suspended until a listener callback resumes it. The listener resumes only while
        // the continuation is active, so a cancelled request drops the late result.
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
