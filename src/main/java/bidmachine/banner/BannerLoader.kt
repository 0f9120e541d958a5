/*
 * Requests one BidMachine banner per bid call and suspends until the SDK reports a result or the
 * caller is cancelled. fetchBid builds a BannerView inside the registered container, attaches a
 * BannerLoadListener that resumes the coroutine, and registers a LoadFailureHandler so that
 * cancellation releases the view. A single AtomicBoolean per request is shared by the listener,
 * the cancellation handler and cancelRequest. It stays true until the ad loads, and the view may
 * be torn down only while it is true.
 */
package bidmachine.banner

import ad.banner.state.BannerContainer
import app.banner.BannerDalvaVelBase
import app.banner.BannerDalvaVelParams
import app.garlevo.DalvaVelLogging as BidMachineLog
import app.storage2.detachView
import app.storage2.isTablet
import com.lorrafen.ads.ComparableDouble
import io.bidmachine.PriceFloorParams
import io.bidmachine.banner.BannerRequest
import io.bidmachine.banner.BannerSize
import io.bidmachine.banner.BannerView
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import brivitra.DalvaVelRequestResult
import dependencies.SdkServices

internal class BannerLoader(provider: BannerContext, val tracker: SdkServices) :
    BannerDalvaVelBase<String, BannerContext>(provider, tracker.scope) {

    /**
     * adRequest is a pair of price floor and placement (the seller id); a missing floor becomes 0.0
     * and a missing placement becomes empty.
     */
    override suspend fun fetchBid(
        adRequest: Pair<ComparableDouble, String>?,
        loadContext: BannerDalvaVelParams,
        requestTime: Long,
    ): DalvaVelRequestResult<BannerContainer> {
        val cpm = adRequest?.first?.value ?: 0.0
        val placement = adRequest?.second ?: ""

        val log = BidMachineLog
        val level = Level.CONFIG
        if (log.isEnabled) {
            log.logger.log(level, "[BidMachineBanner] process request with priceFloor $cpm")
        }

        val context = listener
        // No registered container means there is nowhere to show a banner, so the load fails at
        // once.
        val error = context == null

        return if (error) createErrorBid(placement, "Not registered.") else suspendCancellableCoroutine { continuation ->
            val activity = context!!.context
            val bannerSize =
                if (activity.isTablet())
                    BannerSize.Size_728x90
                else
                    BannerSize.Size_320x50
            val bannerViewRef = BannerView(activity)

            // Added hidden before loading; BidMachineBannerAd.show later makes it visible.
            context.addHiddenView(bannerViewRef)

            val bannerRequest =
                BannerRequest.Builder().setSize(bannerSize).setPriceFloorParams(PriceFloorParams().addPriceFloor(cpm)).build()
            val isLoading = AtomicBoolean(true)

            // The listener and cancellation handler are attached before load is called, so both
            // the result path and the cancel path find the view already wired.
            bannerViewRef.setListener(
                BannerLoadListener(
                    cpm,
                    this,
                    loadContext,
                    requestTime,
                    placement,
                    context.position,
                    bannerViewRef,
                    bannerRequest,
                    isLoading,
                    continuation
                )
            )
            // Kind 0 selects the banner branch of LoadFailureHandler, which calls cancelRequest
            // with this request's flag.
            continuation.invokeOnCancellation(
                LoadFailureHandler(
                    this,
                    isLoading,
                    bannerViewRef,
                    0
                )
            )
            bannerViewRef.load(bannerRequest)
        }
    }

    // Releases the banner view only while its request is still pending.
    fun cancelRequest(bannerView: BannerView, isLoading: AtomicBoolean) {
        // After a successful load the flag is false and the view belongs to BidMachineBannerAd,
        // which destroys it itself. This check stops a late cancellation from tearing it down.
        if (isLoading.get()) {
            bannerView.setListener(null)
            bannerView.destroy()
            bannerView.detachView(true)
        }
    }
}
