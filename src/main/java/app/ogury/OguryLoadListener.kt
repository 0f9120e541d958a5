/*
 * Turns a single interstitial load attempt into a bid result for the suspended fetch. On success
 * it builds impression info, an event tracker and a wrapper around the ad, then moves the ad's
 * callbacks over to forwarding. On error it builds an error bid from the SDK message. Either way
 * it resumes the continuation at most once.
 */
package app.ogury

import ads.model.AdImpressionBase
import ads.tracking.InterstitialEventTracker
import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryInterstitialAd
import interstitial.InterstitialDalvaVelParams
import kotlinx.coroutines.CancellableContinuation
import brivitra.DalvaVelRequestResult
import app.ads.interstitial.AdShowController
import kotlin.coroutines.resume

internal class OguryLoadListener(
    private val continuation: CancellableContinuation<DalvaVelRequestResult<AdShowController>>,
    private val loader: OguryLoader,
    private val request: InterstitialDalvaVelParams,
    private val priceFloor: Double,
    private val requestTime: Long,
    private val adUnit: String,
): BaseOguryListener() {

    override fun onAdLoaded(ad: OguryInterstitialAd) {
        // A cancelled or already resumed request is ignored, so late callbacks build nothing.
        if (!continuation.isActive) {
            return
        }

        val timestamp = loader.clock.now()
        val network = loader.provider.adNetwork
        // The bid's price is the floor it was requested at, and duration is the request time
        // passed in.
        val adInfo = AdImpressionBase(
            adType = loader.adFormat,
            id = request.impressionId,
            price = priceFloor,
            duration = requestTime,
            createdAt = timestamp,
            network = network,
            networkPlacement = adUnit
        )

        val interstitialEventTracker = InterstitialEventTracker(
            adInfo = adInfo,
            trackRevenue = true,
            di = loader.config
        )

        val preparedInterstitial = OguryInterstitial(
            adInfo = adInfo,
            listener = interstitialEventTracker
        ).apply {
            // Without this reference tryShow would find no ad and return false.
            this.interstitialAd = ad
        }

        // override listener for ad events forwarding
        ad.setListener(
            EventForwardingListener(preparedInterstitial)
        )

        // The success bid carries that same floor price and the prepared wrapper.
        val result = loader.createSuccessBid(
            adUnit = adUnit,
            price = priceFloor,
            ad = preparedInterstitial
        )

        // Checked again because the continuation may have been cancelled while the result was
        // built; resuming then is skipped.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdError(ad: OguryInterstitialAd, error: OguryAdError) {
        if (!continuation.isActive) {
            return
        }

        val result = loader.createErrorBid(
            adUnit = adUnit,
            errorMessage = error.message,
        )

        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
