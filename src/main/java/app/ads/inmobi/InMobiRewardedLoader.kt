/*
 * Loads one InMobi rewarded interstitial per bid request and turns the SDK's callback-based load
 * into a suspending result. fetchBid suspends until InterstitialLoadListener resumes it. The
 * listener receives this loader as a reference and uses its fail, success, calendar, provider and
 * shared dependencies to build that result.
 */
package app.ads.inmobi

import services.ServiceProvider as ComponentSource
import ads.rewarded.subscription.RewardedAd2
import app.garlevo.DalvaVelLogging as EasyDalvaVelNetwork
import app.rewarded.RewardedDalvaVelAdapterBase
import app.rewarded.RewardedDalvaVelParams
import com.lorrafen.ads.ComparableDouble
import com.inmobi.ads.InMobiInterstitial
import kotlinx.coroutines.suspendCancellableCoroutine
import brivitra.DalvaVelRequestResult
import session.LifecycleTracker
import java.util.logging.Level

internal class InMobiRewardedLoader(
    provider: InMobiRewardedNetwork,
    val adFactory: ComponentSource,
    val sessionTracker: LifecycleTracker,
) :
    RewardedDalvaVelAdapterBase<Long, InMobiRewardedNetwork>(
        provider,
        adFactory.scope
    ) {

    override suspend fun fetchBid(
        adUnit: Pair<ComparableDouble, Long>?,
        params: RewardedDalvaVelParams,
        startTime: Long
    ): DalvaVelRequestResult<RewardedAd2> {
        // The first element is the price floor and the second is the placement id. For example,
        // Pair(1.5, 123L) loads placement 123 with floor 1.5.
        return adUnit?.let {
            val priceValue = it.first.value
            val placementId = it.second
            EasyDalvaVelNetwork.log(Level.CONFIG) {
                "[InMobiRewarded] process request with priceFloor $priceValue & placementId: $placementId"
            }
            // The coroutine is resumed only from InterstitialLoadListener callbacks. The listener
            // is passed in at construction so the SDK can report back, and load() is started last.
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
                interstitial.load()
            }
        } ?: fail(
            adUnit = "",
            errorMessage = "Unable to serve ad due to missing adUnit."
        )
    }
}
