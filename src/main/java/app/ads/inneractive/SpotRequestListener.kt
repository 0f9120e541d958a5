/*
 * Receives the outcome of one spot request and resumes the loader's suspended fetchBid with an
 * error bid or a success bid. On success it builds an InneractiveInterstitial from the spot's
 * fullscreen controller and wires that interstitial's event callbacks. It then clears the shared
 * pending flag so a later cancellation no longer destroys the spot.
 */
package app.ads.inneractive

import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import ads.model.AdImpressionBase
import ads.tracking.InterstitialEventTracker
import interstitial.InterstitialDalvaVelParams
import kotlinx.coroutines.CancellableContinuation
import brivitra.DalvaVelRequestResult
import app.ads.interstitial.AdShowController
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

internal class SpotRequestListener(
    private val loader: InneractiveLoader,
    private val request: InterstitialDalvaVelParams,
    private val priceFloor: Double,
    private val startTime: Long,
    private val spotId: String,
    private val requestPending: AtomicBoolean,
    private val continuation: CancellableContinuation<DalvaVelRequestResult<AdShowController>>,
    private val spot: InneractiveAdSpot,
) : InneractiveAdSpot.RequestListener {

    override fun onInneractiveFailedAdRequest(
        adSpot: InneractiveAdSpot,
        errorCode: InneractiveErrorCode,
    ) {
        if (requestPending.get()) {
            spot.destroy()
        }

        // The error text is the SDK error code in string form, tagged with this spot id.
        val result = loader.createErrorBid(spotId, errorCode.toString())
        // isActive skips resuming after cancellation and guards against a second resume, which
        // would throw.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
        val impression = AdImpressionBase(
            adType = loader.adFormat,
            id = request.impressionId,
            price = priceFloor,
            duration = startTime,
            createdAt = loader.calendar.now(),
            network = loader.provider.adNetwork,
            networkPlacement = spotId
        )
        val interstitial = InneractiveInterstitial(
            impression,
            InterstitialEventTracker(
                impression,
                true,
                loader.adapterSettings
            )
        )
        // as? yields null if the selected controller is not a fullscreen one. The interstitial is
        // still returned as a success, but its tryShow then returns false.
        interstitial.controller = adSpot
            .selectedUnitController as? InneractiveFullscreenUnitController
        interstitial.controller?.setEventsListener(
            InneractiveEventsListener(interstitial)
        )

        val result = loader.createSuccessBid(spotId, priceFloor, interstitial)
        // The flag is cleared before resuming, so a cancellation arriving now leaves the spot
        // intact.
        requestPending.set(false)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
