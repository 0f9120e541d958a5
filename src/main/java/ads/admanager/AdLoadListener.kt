/*
 * Turns Ad Manager load callbacks for one banner request into a result that resumes the loader's
 * suspended coroutine. On success it builds impression info and wraps the view in a
 * GoogleBannerAd. It also switches the view to an AdOpenedListener and clears the shared isAlive
 * flag. On failure it destroys and detaches the view only while that flag is still set. The flag
 * is shared with DalvaVelLoader's cancellation handler, so neither side destroys a view that a
 * banner already owns.
 */
package ads.admanager

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import app.banner.BannerDalvaVelParams as BidRequest
import ad.banner.state.BannerPosition as AdHost
import ad.banner.state.BannerContainer
import kotlinx.coroutines.CancellableContinuation
import zalvabex.BannerInteractionTracker as AdImpressionListenerImpl
import ads.model.AdImpressionBase
import app.storage2.detachView
import brivitra.DalvaVelRequestResult
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

internal class AdLoadListener(
    private val loader: DalvaVelLoader,
    private val bidRequest: BidRequest,
    private val adView: AdManagerAdView,
    private val bidPrice: Double,
    private val bidRequestTimestampMillis: Long,
    private val adUnitId: String,
    private val containerHost: AdHost,
    private val isAlive: AtomicBoolean,
    private val continuation: CancellableContinuation<DalvaVelRequestResult<BannerContainer>>
) : AdListener() {

    override fun onAdLoaded() {
        val adFormat = loader.adFormat
        val impressionId = bidRequest.impressionId
        val loadTimestampMillis = loader.clock.now()
        val networkName = loader.provider.adNetwork
        // Null when the view carries no response info.
        val responseId = adView.responseInfo?.responseId

        val adImpressionInfo = AdImpressionBase(
            adType = adFormat,
            id = impressionId,
            price = bidPrice,
            duration = bidRequestTimestampMillis,
            createdAt = loadTimestampMillis,
            network = networkName,
            adUnitOverride = adUnitId,
            networkPlacement = responseId
        )

        val impressionListener =
            AdImpressionListenerImpl(adImpressionInfo, containerHost, true, bidRequest, loader.config)
        // The banner now owns the ad view, so cancellation must not destroy it.
        isAlive.set(false)

        val banner = GoogleBannerAd(adImpressionInfo, impressionListener)
        banner.adView = adView
        // Replacing the listener sends later open events to the banner instead of this object.
        adView.adListener = AdOpenedListener(banner)

        val result = loader.success(adUnitId, bidPrice, banner)
        // Skipped when the coroutine was cancelled or already resumed, since resuming a
        // continuation twice throws.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        // True here means no banner took the view, so it is cleaned up on this path.
        if (isAlive.get()) {
            adView.destroy()
            adView.detachView(true)
        }

        val message = error.toString()
        val result = loader.fail(adUnitId, message)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
