/*
 * Fetches rewarded bids from IronSource demand-only instances for the rewarded adapter base. Given
 * the selected price floor and instance id pair, it registers a RewardedLoadListener with
 * ListenerRouter, starts the SDK load and suspends until that listener resumes with a success or
 * error bid; cancelling the coroutine unregisters the listener.
 */
package app.rewarded2

import services.ServiceProvider as ComponentSource
import app.garlevo.DalvaVelLogging as EasyDalvaVelNetwork
import app.rewarded.RewardedDalvaVelAdapterBase
import app.rewarded.RewardedDalvaVelParams
import ads.rewarded.subscription.RewardedAd2
import com.lorrafen.ads.ComparableDouble
import com.ironsource.mediationsdk.IronSource
import kotlinx.coroutines.suspendCancellableCoroutine
import mediation.listener.router.ListenerRouter
import brivitra.DalvaVelRequestResult
import session.LifecycleTracker
import java.util.logging.Level

internal class RewardedLoader(
    provider: AdSettings2,
    internal val loader: ComponentSource,
    internal val sessionTracker: LifecycleTracker,
) : RewardedDalvaVelAdapterBase<String, AdSettings2>(
    provider,
    loader.scope
) {

    override suspend fun fetchBid(
        adUnit: Pair<ComparableDouble, String>?,
        dalvaVelParams: RewardedDalvaVelParams,
        requestTime: Long
    ): DalvaVelRequestResult<RewardedAd2> {

        // With no ad unit selected no load is attempted, and an error bid with an empty ad unit is
        // returned at once.
        if (adUnit == null) {
            return createErrorBid(
                adUnit = "",
                errorMessage = "Unable to serve ad due to missing adUnit."
            )
        } else {
            val priceFloor = adUnit.first.value
            val instanceId = adUnit.second
            EasyDalvaVelNetwork.easyDalvaVel.log(Level.CONFIG) {
                "[IronSourceRewarded] process request with priceFloor $priceFloor & instanceId: $instanceId"
            }

            return suspendCancellableCoroutine { continuation ->
                val listener = RewardedLoadListener(
                    instanceId = instanceId,
                    provider = this,
                    request = dalvaVelParams,
                    priceFloor = priceFloor,
                    requestTime = requestTime,
                    continuation = continuation
                )
                // Registering before the load call lets a callback that arrives during or right
                // after it still find the listener.
                ListenerRouter.addRewardedListener(listener)
                // Without this, a cancelled request would leave its listener registered until the
                // SDK reports back.
                continuation.invokeOnCancellation {
                    ListenerRouter.removeRewardedListener(listener)
                }
                IronSource.loadISDemandOnlyRewardedVideo(
                    dalvaVelParams.activity,
                    instanceId
                )
            }
        }
    }
}
