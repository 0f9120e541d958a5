/*
 * Requests one rewarded ad from Google Ad Manager for a given price floor and ad unit, and turns
 * the SDK's answer into a DalvaVelRequestResult. fetchBid suspends until RewardedLoadCallback
 * resumes it with a success or a failure built through the base class's helpers. That callback
 * also reads componentSource and sessionTracker to build the ad wrapper, which is why both are
 * public. A null adUnit fails at once with an empty ad unit id and never calls the SDK.
 */
package ads.rewarded.admanager

import app.garlevo.DalvaVelLogging as AdLog
import ads.rewarded.subscription.RewardedAd2
import app.rewarded.RewardedDalvaVelAdapterBase as BaseDalvaVelRewardedLoader
import app.rewarded.RewardedDalvaVelParams
import com.lorrafen.ads.ComparableDouble
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import services.ServiceProvider as ComponentSource
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import brivitra.DalvaVelRequestResult
import session.LifecycleTracker as SessionTracker

internal class AdManagerRewardedLoader(
    source: AdManagerRewardedSource,
    val componentSource: ComponentSource,
    val sessionTracker: SessionTracker,
) : BaseDalvaVelRewardedLoader<String, AdManagerRewardedSource>(
    source,
    componentSource.scope
) {

    override suspend fun fetchBid(
        adUnit: Pair<ComparableDouble, String>?,
        params: RewardedDalvaVelParams,
        requestTimeMillis: Long
    ): DalvaVelRequestResult<RewardedAd2> {
        val rewardedParams = params as RewardedDalvaVelParams
        if (adUnit == null) {
            return fail("", "Unable to serve ad due to missing adUnit.")
        }

        // The pair holds the price floor first and the ad unit id second.
        val priceFloor = adUnit.first.value
        val adUnitId = adUnit.second

        val log = AdLog
        val level = Level.CONFIG
        // The message is built and logged at CONFIG level only when logging is enabled.
        if (log.isEnabled) {
            log.logger.log(
                level,
                "[GoogleAdManagerRewarded] process request with priceFloor $priceFloor & adUnitId: $adUnitId"
            )
        }

        // No cancellation handler is registered here, so after a cancel a late SDK answer is
        // ignored only by the isActive checks in RewardedLoadCallback.
        return suspendCancellableCoroutine { continuation ->
            val callback =
                RewardedLoadCallback(
                    continuation = continuation,
                    loader = this,
                    request = rewardedParams,
                    priceFloor = priceFloor,
                    requestTimeMillis = requestTimeMillis,
                    adUnitId = adUnitId
                )

            // The activity from the request params is the context given to the SDK load.
            val activity = rewardedParams.activity
            // A plain request with no custom targeting; the price floor reaches the SDK only
            // through the chosen adUnitId.
            val adRequest = AdManagerAdRequest.Builder().build()
            RewardedAd.load(
                activity,
                adUnitId,
                adRequest,
                callback
            )
        }
    }
}
