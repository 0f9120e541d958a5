/*
 * Fetches one Inneractive rewarded ad for a chosen price floor and placement, suspending until the
 * SDK answers. fetchBid builds a spot with a fullscreen video unit controller and attaches an
 * InneractiveAdRequestListener that resumes the coroutine, then sends the request. A shared
 * AtomicBoolean records whether the spot still belongs to the loader. The listener clears it on
 * success, and while it is true, cancellation destroys the spot.
 */
package ads.inneractive3

import ads.rewarded.subscription.RewardedAd2
import services.ServiceProvider
import app.rewarded.RewardedDalvaVelAdapterBase
import app.rewarded.RewardedDalvaVelParams
import app.garlevo.DalvaVelLogging as DalvaVelLog
import com.lorrafen.ads.ComparableDouble
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import brivitra.DalvaVelRequestResult
import session.LifecycleTracker

internal class InneractiveRewardedLoader(
    provider: InneractiveRewardedWrapper,
    val config: ServiceProvider,
    val sessionTracker: LifecycleTracker,
) : RewardedDalvaVelAdapterBase<String, InneractiveRewardedWrapper>(
    provider,
    config.scope
) {

    override suspend fun fetchBid(
        adUnit: Pair<ComparableDouble, String>?,
        request: RewardedDalvaVelParams,
        startTime: Long
    ): DalvaVelRequestResult<RewardedAd2> {
        // A null adUnit yields an error bid with an empty placement, and the SDK is never
        // contacted.
        adUnit ?: return createErrorBid("", "Unable to serve ad due to missing adUnit.")
        // For example, the pair (ComparableDouble(2.5), "slot") gives priceFloor 2.5 and placement
        // "slot".
        val (priceFloor, placement) = adUnit.first.value to adUnit.second

        DalvaVelLog.log(Level.CONFIG) { "[InneractiveRewarded] process request with priceFloor $priceFloor & placement: $placement" }

        return suspendCancellableCoroutine { continuation ->
            // Stays true until the ad is handed over, so the spot is destroyed on failure or cancellation.
            val loading = AtomicBoolean(true)

            val spot = InneractiveAdSpotManager.get().createSpot()
            val unitController = InneractiveFullscreenUnitController().apply {
                addContentController(InneractiveFullscreenVideoContentController())
            }
            spot.addUnitController(unitController)
            val adRequestListener = InneractiveAdRequestListener(
                owner = this,
                request = request,
                priceFloor = priceFloor,
                startTime = startTime,
                placement = placement,
                spot = spot,
                loading = loading,
                continuation = continuation
            )
            val inneractiveAdRequest = InneractiveAdRequest(placement)

            // Registered before the request is sent, so a cancellation while the request is in
            // flight still releases the spot.
            continuation.invokeOnCancellation {
                if (loading.get()) {
                    spot.destroy()
                }
            }

            // The listener is attached before requestAd so that no SDK result arrives without a
            // receiver.
            spot.setRequestListener(adRequestListener)
            spot.requestAd(inneractiveAdRequest)
        }
    }
}
