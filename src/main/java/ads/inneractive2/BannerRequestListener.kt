/*
 * Receives the Inneractive SDK's answer to one banner request and resumes the loader's suspended
 * fetch with a bid. On success it builds the impression record and tracker, wraps the spot in an
 * InneractiveBannerAd, and clears the shared destroyed flag so that the loader's cancellation
 * handler no longer destroys a spot the ad now owns. On failure it destroys the spot while the
 * flag is still set and reports the SDK error code as text.
 */
package ads.inneractive2

import ad.banner.state.BannerContainerImpl
import ad.banner.state.BannerPosition
import android.widget.FrameLayout
import app.banner.BannerDalvaVelParams
import app.garlevo.DalvaVelLogging as EasyDalvaVelNetwork
import ad.banner.state.BannerContainer
import ads.model.AdImpressionBase
import zalvabex.BannerInteractionTracker
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import brivitra.DalvaVelRequestResult

/**
 * Request listener.
 */
internal class BannerRequestListener(
    private val owner: InneractiveBannerLoader,
    private val destroyed: AtomicBoolean,
    private val spot: InneractiveAdSpot,
    private val continuation: CancellableContinuation<DalvaVelRequestResult<BannerContainer>>,
    private val placementId: String,
    private val container: BannerContainerImpl,
    private val requestData: BannerDalvaVelParams,
    private val priceFloor: Double,
    private val requestTime: Long,
    private val position: BannerPosition
) : InneractiveAdSpot.RequestListener {

    override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
        val adView = FrameLayout(container.context)

        // Request time comes from the fetch call and the fill time from the loader's calendar, so
        // the record spans the request round trip.
        val impressionInfo = AdImpressionBase(
            owner.adFormat,
            requestData.impressionId,
            priceFloor,
            requestTime,
            owner.calendar.now(),
            owner.provider.adNetwork,
            placementId,
        )

        val impressionLogger = BannerInteractionTracker(
            impressionInfo,
            position,
            true,
            requestData,
            owner.networkConfig,
        )

        // Passes ownership of the spot to the ad. Once this is false, the loader's cancellation
        // handler leaves the spot alone and InneractiveBannerAd.destroy() releases it.
        destroyed.set(false)

        val ad = InneractiveBannerAd(container, adView, adSpot, impressionInfo, impressionLogger)
        val bid = owner.createSuccessBid(placementId, priceFloor, ad)

        // If the fetch was cancelled first, the bid is dropped. The check also stops a second
        // callback from resuming the same continuation again, which would throw.
        if (continuation.isActive) {
            continuation.resume(bid)
        }
    }

    override fun onInneractiveFailedAdRequest(
        adSpot: InneractiveAdSpot,
        errorCode: InneractiveErrorCode
    ) {
        EasyDalvaVelNetwork.easyDalvaVel.i { "[InneractiveBanner] Loading failed with error: $errorCode" }
        val error = errorCode.toString()

        // The flag is still true here unless a success already ran, so the spot made for this
        // request is released on failure.
        if (destroyed.get()) spot.destroy()
        val bid = owner.createErrorBid(placementId, error)

        if (continuation.isActive) {
            continuation.resume(bid)
        }
    }
}
