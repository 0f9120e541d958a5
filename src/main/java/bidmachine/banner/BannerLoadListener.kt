package bidmachine.banner

import adsession.AdContext
import bannerads.BannerCallback
import impression.AdImpressionBase
import io.bidmachine.banner.BannerRequest
import io.bidmachine.banner.BannerView
import io.bidmachine.banner.SimpleBannerListener
import io.bidmachine.utils.BMError
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import dalvavel.base.DalvaVelParams

/**
 * Turns BidMachine load callbacks into a single resume of the suspended loadAd call.
 */
internal class BannerLoadListener(
    private val price: Double,
    private val loader: BannerLoader,
    private val loadContext: DalvaVelParams,
    private val requestTime: Long,
    private val placement: String,
    private val callback: BannerCallback,
    private val bannerViewRef: BannerView,
    private val bannerRequest: BannerRequest,
    private val isLoading: AtomicBoolean,
    private val continuation: CancellableContinuation<Any?>,
) : SimpleBannerListener() {

    override fun onAdLoaded(ad: BannerView) {
        // Prefers the auction's price and falls back to the requested floor, for example floor 0.5
        // when no auction result exists.
        val cpm = ad.auctionResult?.price ?: price
        val impressionInfo = AdImpressionBase(
            format = loader.adType,
            id = loadContext.id,
            price = cpm,
            requestTs = requestTime,
            loadedTs = loader.timeSource.currentTime(),
            adNetwork = loader.config.adNetwork,
            adUnit = placement,
            creativeId = ad.auctionResult?.creativeId,
        )
        // Auto-refresh is always allowed for these banners.
        val adContext = AdContext(
            adInfo = impressionInfo,
            callback = callback,
            allowAutoRefresh = true,
            context = loadContext,
            tracker = loader.tracker,
        )
        val adDisplay = BidMachineBannerAd(
            bannerView = bannerViewRef,
            adImpression = impressionInfo,
            adContext = adContext,
            request = bannerRequest,
        )

        // Clearing the flag first makes later cancellation leave the delivered view alive.
        isLoading.set(false)
        val result = loader.successResult(placement, cpm, adDisplay)
        // Resumes only while the coroutine is active, so a late callback after cancellation is
        // ignored.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoadFailed(ad: BannerView, error: BMError) {
        // Releases the view while the request is still marked loading.
        loader.cancelRequest(bannerViewRef, isLoading)
        val result = loader.failResult(placement, error.message)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
