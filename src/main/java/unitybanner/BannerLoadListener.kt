/*
 * Settles one pending banner bid request from the Unity load callbacks. On failure it destroys the
 * view if loading has not finished, then resumes the coroutine with an error bid. On success it
 * builds impression data and a tracker, clears the loading flag and wraps the view in a BannerAd,
 * which replaces this object as delegate. It then resumes with a success bid priced at the floor.
 * The shared loadingFlag tells this class and the loader's cancellation handler whether the view
 * still belongs to the load.
 */
package unitybanner

import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import ad.banner.state.BannerContainer
import ad.banner.state.BannerContainerImpl
import ad.banner.state.BannerPosition
import ads.model.AdImpressionBase
import app.banner.BannerDalvaVelParams
import zalvabex.BannerInteractionTracker
import kotlinx.coroutines.CancellableContinuation
import brivitra.DalvaVelRequestResult
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

internal class BannerLoadListener(
    private val loader: UnityBannerLoader,
    private val bidRequest: BannerDalvaVelParams,
    private val priceFloor: Double,
    private val requestTime: Long,
    private val zoneId: String,
    private val adContext: BannerPosition,
    private val loadingFlag: AtomicBoolean,
    private val bannerView: BannerView,
    private val container: BannerContainerImpl,
    private val listener: BannerListenerDelegate,
    private val continuation: CancellableContinuation<DalvaVelRequestResult<BannerContainer>>,
) : DefaultBannerListener() {
    override fun onBannerFailedToLoad(bannerView: BannerView?, errorInfo: BannerErrorInfo?) {
        // Acts on the captured view, not the nullable callback argument.
        this@BannerLoadListener.bannerView.run {
            if (loadingFlag.get()) {
                this@BannerLoadListener.listener.delegate = null
                destroy()
            }
        }

        val result = loader.createErrorBid(
            adUnit = zoneId,
            errorMessage = errorInfo?.errorMessage ?: "",
        )

        // Skips resuming when the continuation was already cancelled or resumed.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onBannerLoaded(bannerView: BannerView?) {
        val impressionData = AdImpressionBase(
            loader.adFormat,
            bidRequest.impressionId,
            priceFloor,
            requestTime,
            loader.calendar.now(),
            loader.provider.adNetwork,
            zoneId,
        )

        val interactionTracker = BannerInteractionTracker(
            impressionData,
            adContext,
            true,
            bidRequest,
            loader.sdkServices,
        )

        // Cleared before BannerAd takes the view, so a later cancellation or failure callback
        // leaves the now-owned view alive.
        loadingFlag.set(false)
        val ad = BannerAd(
            bannerView = this.bannerView,
            impressionData = impressionData,
            interactionTracker = interactionTracker,
            bannerContainer = container,
            listener = listener,
        )

        val result = loader.createSuccessBid(
            adUnit = zoneId,
            price = priceFloor,
            ad = ad,
        )

        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
