package bidmachine.banner

import app.storage2.detachView
import app.storage2.isTablet
import bidmachine.di.BannerLoaderParams
import bidmachine.log.BidMachineLog
import com.lorrafen.ads.ComparableDouble
import io.bidmachine.PriceFloorParams
import io.bidmachine.banner.BannerRequest
import io.bidmachine.banner.BannerSize
import io.bidmachine.banner.BannerView
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import dalvavel.LoadParams
import dalvavel.base.DalvaVelAdapter
import dalvavel.base.DalvaVelParams
import sdkservices.SdkServices

internal class BannerLoader(param: BannerLoaderParams) :
    DalvaVelAdapter<String?, BannerContext>(param.adType, param.dependencies.sdkServices.environment) {

    val tracker: SdkServices = param.dependencies.sdkServices

    /**
     * adRequest is expected to be a pair of price floor and placement; a missing floor becomes 0.0
     * and a missing placement becomes empty.
     */
    override suspend fun loadAd(adRequest: Pair<*, *>?, loadContext: LoadParams, requestTime: Long): Any? {
        loadContext as DalvaVelParams

        val cpm = (adRequest?.first as ComparableDouble?)?.value ?: 0.0
        val placement = adRequest?.second as String? ?: ""

        val log = BidMachineLog
        val level = Level.CONFIG
        if (log.isEnabled) {
            log.logger.log(level, "[BidMachineBanner] process request with priceFloor $cpm")
        }

        val context = container
        val callback = if (context != null) context.callback else null
        // No registered container or callback means there is nowhere to show a banner, so the load
        // fails at once.
        val error = callback == null

        return if (error) failResult(placement, "Not registered.") else suspendCancellableCoroutine<Any?> { continuation ->
            val activity = context!!.getContext()
            // Tablets get the leaderboard size and phones the standard banner size.
            val bannerSize =
                if (activity.isTablet)
                    BannerSize.Size_728x90
                else
                    BannerSize.Size_320x50
            val bannerViewRef = BannerView(activity)

            // The view is attached before loading; cancelRequest detaches it if the load fails or
            // is cancelled.
            context.attachBanner(bannerViewRef)

            val bannerRequest =
                BannerRequest.Builder().setSize(bannerSize).setPriceFloorParams(PriceFloorParams().addPriceFloor(cpm)).build()
            val isLoading = AtomicBoolean(true)

            bannerViewRef.setListener(
                BannerLoadListener(
                    cpm,
                    this,
                    loadContext,
                    requestTime,
                    placement,
                    callback!!,
                    bannerViewRef,
                    bannerRequest,
                    isLoading,
                    continuation
                )
            )
            // If the caller is cancelled mid-load, the pending view is destroyed rather than
            // leaked.
            continuation.invokeOnCancellation(
                LoadFailureHandler(
                    this,
                    isLoading,
                    bannerViewRef,
                    0
                )
            )
            // Load starts only after both the listener and the cancellation hook are in place, so
            // no outcome goes unhandled.
            bannerViewRef.load(bannerRequest)
        }
    }

    // Releases the banner view only while its request is still pending.
    fun cancelRequest(bannerView: BannerView, isLoading: AtomicBoolean) {
        // A view that already loaded belongs to its BidMachineBannerAd and is left alone.
        if (isLoading.get()) {
            bannerView.setListener(null)
            bannerView.destroy()
            bannerView.detachView(true)
        }
    }
}
