package app.ads.inmobi

import ad.environment.ComponentSource
import ads.rewarded.subscription.RewardedAd2
import app.dalvavel.DalvaVelDependencies
import app.garlevo.EasyDalvaVelNetwork
import app.rewarded.RewardedDalvaVelAdapterBase
import app.rewarded.RewardedDalvaVelParams
import com.lorrafen.ads.ComparableDouble
import com.inmobi.ads.InMobiInterstitial
import kotlinx.coroutines.suspendCancellableCoroutine
import brivitra.BidRequestParams
import brivitra.DalvaVelRequestResult
import session.LifecycleTracker
import java.util.logging.Level

class InMobiRewardedLoader(dependencies: DalvaVelDependencies) :
    RewardedDalvaVelAdapterBase<Long, InMobiRewardedNetwork>(
        adConfig = dependencies.adConfig,
        scope = dependencies.settings.sessionConfig.scope
    ) {
    val sessionTracker: LifecycleTracker =
        dependencies.settings.sessionTracker
    val adFactory: ComponentSource =
        dependencies.settings.sessionConfig

    override suspend fun requestBid(
        adUnit: Triple<*, ComparableDouble, Long>?,
        request: BidRequestParams,
        startTime: Long
    ): DalvaVelRequestResult<RewardedAd2> {
        // Throws ClassCastException if the request is not rewarded post-bid params.
        val params =
            request as RewardedDalvaVelParams
        // The second element is the price floor and the third is the placement id. For example,
        // Triple(x, 1.5, 123L) loads placement 123 with floor 1.5.
        return adUnit?.let {
            val priceValue = it.second.value
            val placementId = it.third
            EasyDalvaVelNetwork.log(Level.CONFIG) {
                "[InMobiRewarded] process request with priceFloor $priceValue & placementId: $placementId"
            }
            // Suspends until the listener resumes with a result. Cancelling the coroutine does not
            // stop the native load started here.
            suspendCancellableCoroutine { continuation ->
                val interstitial = InMobiInterstitial(
                    params.activity,
                    placementId,
                    InterstitialLoadListener(
                        continuation,
                        this,
                        params,
                        placementId,
                        priceValue,
                        startTime,
                    ),
                )
                // The listener is passed to the constructor, so it is in place before loading
                // starts.
                interstitial.load()
            }
        } ?: fail(
            adUnitId = "",
            message = "Unable to serve ad due to missing adUnit."
        )
    }
}
