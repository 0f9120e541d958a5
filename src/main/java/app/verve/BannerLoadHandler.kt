/*
 * Completes one suspended banner fetch from the view's load callbacks. On success it builds the
 * impression record and interaction tracker, clears the pending flag, and resumes with a success
 * bid wrapping a new VerveBannerAd. On failure it detaches the listener and destroys the view if
 * the load is still pending, then resumes with an error bid. The isActive checks stop a
 * continuation that is cancelled or already resumed from being resumed again.
 */
package app.verve

import ads.model.AdImpressionBase
import ad.banner.state.BannerContainer
import ad.banner.state.BannerContainerImpl
import brivitra.DalvaVelRequestResult
import ad.banner.state.BannerPosition
import app.banner.BannerDalvaVelParams
import zalvabex.BannerInteractionTracker
import kotlinx.coroutines.CancellableContinuation
import net.pubnative.lite.sdk.views.HyBidAdView
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

internal class BannerLoadHandler(private val adapter: VerveBannerAdapter, private val request: BannerDalvaVelParams, private val priceFloor: Double, private val startTime: Long, private val adUnitId: String, private val registration: BannerPosition, private val isPending: AtomicBoolean, private val adView: HyBidAdView, private val listener: ListenerDelegate, private val container: BannerContainerImpl, private val continuation: CancellableContinuation<DalvaVelRequestResult<BannerContainer>>)
    : AbstractAdListener() {

    override fun onAdLoadFailed(error: Throwable?) {
        if (isPending.get()) {
            listener.delegate = null
            adView.destroy()
        }

        // A null error or a null message gives an empty message string.
        val message = error?.message ?: ""
        val result = adapter.createErrorBid(adUnitId, message)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoaded() {
        val impressionInfo = AdImpressionBase(
                adapter.adType,
                request.impressionId,
                priceFloor,
                startTime,
                adapter.calendar.now(),
                (adapter.provider as VerveAdInfo).adNetwork,
                adUnitId
        )

        val settings = adapter.settings
        val tracker = BannerInteractionTracker(impressionInfo, registration, true, request, settings)

        // Cleared first, so a later cancellation no longer destroys the view. The VerveBannerAd
        // built next replaces this handler as the listener delegate in its init.
        isPending.set(false)
        val loadedAd = VerveBannerAd(impressionInfo, tracker, adView, listener, container)

        val result = adapter.createSuccessBid(adUnitId, priceFloor, loadedAd)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
