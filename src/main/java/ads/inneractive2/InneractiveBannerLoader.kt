/*
 * Fetches one Inneractive banner bid per call for the base banner bidding class. fetchBid checks
 * the ad unit and the registered container, then suspends while a new spot and view controller
 * request an ad, and BannerRequestListener resumes it with a success or error bid. A shared
 * AtomicBoolean lets the listener and the cancellation handler agree on whether the spot still
 * needs destroying.
 */
package ads.inneractive2

import app.banner.BannerDalvaVelBase
import app.banner.BannerDalvaVelParams
import app.garlevo.DalvaVelLogging as EasyDalvaVelNetwork
import com.lorrafen.ads.ComparableDouble
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import dependencies.SdkServices
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine
import ad.banner.state.BannerContainer
import brivitra.DalvaVelRequestResult

/**
 * Inneractive banner ad loader & provider.
 */
internal class InneractiveBannerLoader(
    provider: AdapterParameters,
    val networkConfig: SdkServices,
) : BannerDalvaVelBase<String, AdapterParameters>(provider, networkConfig.scope) {

    override suspend fun fetchBid(
        adUnit: Pair<ComparableDouble, String>?,
        params: BannerDalvaVelParams,
        requestTime: Long,
    ): DalvaVelRequestResult<BannerContainer> {
        // Without an ad unit there is no placement id, so the error bid carries an empty one.
        val currentAdUnit = adUnit ?: return createErrorBid(
            "",
            "Unable to serve ad due to missing adUnit."
        )
        // Read once into a local so that the null check and the later uses all see the same
        // container.
        val container = listener
        val placement = container?.position
        // The ad unit pairs the price floor with the placement id; for example (0.5, "p1") gives a
        // floor of 0.5 and the placement "p1".
        val priceFloor = currentAdUnit.first.value
        val placementId = currentAdUnit.second

        EasyDalvaVelNetwork.easyDalvaVel.apply {
            d { "[InneractiveBanner] process request with priceFloor $priceFloor & placementId: $placementId" }
        }

        if (placement == null || container == null) return createErrorBid(
            placementId,
            "Not registered."
        )
        return suspendCancellableCoroutine { continuation ->
            val adRequest = InneractiveAdRequest(placementId)
            val unitController = InneractiveAdViewUnitController()
            val spot = InneractiveAdSpotManager.get().createSpot()
            // True means the spot still belongs to this request and must be destroyed here;
            // BannerRequestListener sets it to false when a loaded ad takes the spot over.
            val destroyed = AtomicBoolean(true)

            spot.addUnitController(unitController)

            val requestListener = BannerRequestListener(
                owner = this@InneractiveBannerLoader,
                destroyed = destroyed,
                spot = spot,
                continuation = continuation,
                placementId = placementId,
                container = container,
                requestData = params,
                priceFloor = priceFloor,
                requestTime = requestTime,
                position = placement
            )

            // Cancelling before any success destroys the spot; after a success the ad owns the
            // spot and the flag is false.
            continuation.invokeOnCancellation {
                if (destroyed.get()) {
                    spot.destroy()
                }
            }

            // The listener is attached before the request is sent, so neither outcome can arrive
            // unheard.
            spot.setRequestListener(requestListener)
            spot.requestAd(adRequest)
        }
    }
}
