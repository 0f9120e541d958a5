/*
 * Turns a chosen (price floor, spot id) bid into one SDK ad request and suspends until the spot's
 * listener reports success or failure. A null bid fails at once with no SDK call. The
 * request-pending flag is shared between this method's cancellation handler and
 * SpotRequestListener. Together they decide whether the spot is destroyed when the coroutine is
 * cancelled or the request fails.
 */
package app.ads.inneractive

import com.lorrafen.ads.ComparableDouble
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import app.ads.interstitial.AdShowController
import services.ServiceProvider
import interstitial.AbstractInterstitialProvider
import interstitial.InterstitialDalvaVelParams
import app.garlevo.DalvaVelLogging as DalvaVelNetwork
import brivitra.DalvaVelRequestResult
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine

internal class InneractiveLoader(
    provider: AdSettings2,
    val adapterSettings: ServiceProvider,
) : AbstractInterstitialProvider<String, AdSettings2>(
    provider,
    adapterSettings.scope
) {

    override suspend fun fetchBid(
        bid: Pair<ComparableDouble, String>?,
        request: InterstitialDalvaVelParams,
        timeoutMillis: Long,
    ): DalvaVelRequestResult<AdShowController> {
        bid ?: return createErrorBid("", "Unable to serve ad due to missing adUnit.")

        val priceFloor = bid.first.value
        val spotId = bid.second

        DalvaVelNetwork
            .d { "[InneractiveInterstitial] process request with priceFloor $priceFloor & spotId: $spotId" }

        return suspendCancellableCoroutine { continuation ->
            val requestPending = AtomicBoolean(true)

            val adRequest = InneractiveAdRequest(spotId)
            val controller = InneractiveFullscreenUnitController()
            val spot = InneractiveAdSpotManager
                .get()
                .createSpot()
                .apply { addUnitController(controller) }

            val requestListener = SpotRequestListener(
                loader = this,
                request = request,
                priceFloor = priceFloor,
                startTime = timeoutMillis,
                spotId = spotId,
                requestPending = requestPending,
                continuation = continuation,
                spot = spot
            )

            // On cancellation the spot is destroyed only while the request is still pending. After
            // success the listener has cleared the flag, so the spot stays alive for the
            // interstitial built from it.
            continuation.invokeOnCancellation {
                if (requestPending.get()) {
                    spot.destroy()
                }
            }
            // The listener is registered before requestAd, so a result delivered straight away is
            // not missed.
            spot.setRequestListener(requestListener)
            spot.requestAd(adRequest)
        }
    }
}
