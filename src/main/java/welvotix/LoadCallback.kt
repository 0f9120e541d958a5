/*
 * Receives the load-stage callbacks for one HyBid interstitial request and resumes the waiting
 * fetchBid coroutine with an error or success bid. It shares the pending flag and the listener
 * delegate with the cancellation handler in VerveInterstitialAdapter. Each resume is guarded by
 * isActive, so a callback arriving after cancellation or after an earlier resume does nothing.
 */
package welvotix

import ads.model.AdImpressionBase
import ads.tracking.InterstitialEventTracker
import app.ads.interstitial.AdShowController
import interstitial.InterstitialDalvaVelParams
import kotlinx.coroutines.CancellableContinuation
import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd
import brivitra.DalvaVelRequestResult
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

internal class LoadCallback(
    private val adapter: VerveInterstitialAdapter,
    private val request: InterstitialDalvaVelParams,
    private val priceFloor: Double,
    private val requestTime: Long,
    private val zoneId: String,
    private val ad: HyBidInterstitialAd,
    private val listenerHolder: ListenerDelegate,
    private val pending: AtomicBoolean,
    private val continuation: CancellableContinuation<DalvaVelRequestResult<AdShowController>>
) : InterstitialListenerBase() {

    override fun onInterstitialLoadFailed(throwable: Throwable?) = with(adapter) {
        if (pending.get()) {
            listenerHolder.listener = null
            ad.destroy()
        }
        val error = createErrorBid(zoneId, throwable?.message ?: "")
        if (continuation.isActive) continuation.resume(error)
    }

    override fun onInterstitialLoaded() = with(adapter) {
        val impression = AdImpressionBase(
            adType,
            request.impressionId,
            priceFloor,
            requestTime,
            calendar.now(),
            provider.adNetwork,
            zoneId,
        )
        val interstitialAd = PubnativeInterstitial(
            impression, InterstitialEventTracker(impression, true, settings), ad, listenerHolder
        )
        val result = createSuccessBid(zoneId, priceFloor, interstitialAd)
        // Clearing pending hands the ad to the PubnativeInterstitial, whose constructor has
        // already pointed the delegate at the show-stage forwarder, so a later cancellation no
        // longer destroys the ad.
        pending.set(false)
        if (continuation.isActive) continuation.resume(result)
    }

}
