/*
 * Turns the outcome of one BidMachine banner load into a bid result and resumes the fetchBid
 * coroutine suspended in BannerLoader. On success it builds the impression record, an interaction
 * tracker and a BidMachineBannerAd around the already-created view, then clears the shared loading
 * flag and resumes with a success bid. On failure it has the loader release the view and resumes
 * with an error bid.
 */
package bidmachine.banner

import ad.banner.state.BannerContainer
import ad.banner.state.BannerPosition
import ads.model.AdImpressionBase
import app.banner.BannerDalvaVelParams
import brivitra.DalvaVelRequestResult
import io.bidmachine.banner.BannerRequest
import io.bidmachine.banner.BannerView
import io.bidmachine.banner.SimpleBannerListener
import io.bidmachine.utils.BMError
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import zalvabex.BannerInteractionTracker

internal class BannerLoadListener(
    private val price: Double,
    private val loader: BannerLoader,
    private val loadContext: BannerDalvaVelParams,
    private val requestTime: Long,
    private val placement: String,
    private val position: BannerPosition,
    private val bannerViewRef: BannerView,
    private val bannerRequest: BannerRequest,
    private val isLoading: AtomicBoolean,
    private val continuation: CancellableContinuation<DalvaVelRequestResult<BannerContainer>>,
) : SimpleBannerListener() {

    override fun onAdLoaded(ad: BannerView) {
        // The auction price wins and the request floor is used only without an auction result,
        // e.g. floor 1.5 with auction price 2.3 reports 2.3.
        val cpm = ad.auctionResult?.price ?: price
        val impressionInfo = AdImpressionBase(
            loader.adType,
            loadContext.impressionId,
            cpm,
            requestTime,
            loader.calendar.now(),
            loader.provider.adNetwork,
            placement,
            ad.auctionResult?.creativeId,
        )
        // Revenue is always reported for these banners.
        val adContext = BannerInteractionTracker(
            impressionInfo,
            position,
            true,
            loadContext,
            loader.tracker,
        )
        val adDisplay = BidMachineBannerAd(
            adView = bannerViewRef,
            adImpression = impressionInfo,
            adContext = adContext,
            request = bannerRequest,
        )

        // Cleared before resuming, so a later cancellation handler finds the flag false and leaves
        // the view to the ad.
        isLoading.set(false)
        val result = loader.createSuccessBid(placement, cpm, adDisplay)
        // Skips resuming a continuation that was cancelled or already resumed.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoadFailed(ad: BannerView, error: BMError) {
        // The flag is still true on this path, so cancelRequest detaches and destroys the view.
        loader.cancelRequest(bannerViewRef, isLoading)
        val result = loader.createErrorBid(placement, error.message)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
