package app.ogury

import ads.model.AdImpressionBase
import ads.tracking.InterstitialEventTracker
import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryInterstitialAd
import interstitial.InterstitialDalvaVelParams
import kotlinx.coroutines.CancellableContinuation
import brivitra.DalvaVelRequestResult
import kotlin.coroutines.resume

internal class OguryLoadListener(
    private val continuation: CancellableContinuation<DalvaVelRequestResult>,
    private val loader: OguryLoader,
    private val request: InterstitialDalvaVelParams,
    private val priceFloor: Double,
    private val requestTime: Long,
    private val adUnit: String,
): BaseOguryListener() {

    override fun onAdLoaded(ad: OguryInterstitialAd) {
        // The coroutine may already be cancelled or resumed, so a late callback builds nothing.
        if (!continuation.isActive) {
            return
        }

        val timestamp = loader.clock.now()
        val network = loader.provider.adNetwork
        // Load time comes from the loader's clock at callback time, paired with the original
        // request time.
        val adInfo = AdImpressionBase(
            adFormat = loader.adFormat,
            adObjectId = request.impressionId,
            priceFloor = priceFloor,
            requestTime = requestTime,
            loadTime = timestamp,
            adNetwork = network,
            adUnit = adUnit
        )

        val interstitialEventTracker = InterstitialEventTracker(
            adImpression = adInfo,
            isCachedEnabled = true,
            provider = loader.config
        )

        // The wrapper keeps the loaded SDK ad so it can be shown later through tryShow.
        val preparedInterstitial = OguryInterstitial(
            adInfo = adInfo,
            listener = interstitialEventTracker
        ).apply {
            this.ad = ad
        }

        // override listener for ad events forwarding
        ad.setListener(
            EventForwardingListener(preparedInterstitial)
        )

        // The bid is priced at the floor the request was made with.
        val result = loader.createSuccessBid(
            adUnit = adUnit,
            price = priceFloor,
            interstitial = preparedInterstitial
        )

        // Checked again before resuming, so a continuation that became inactive meanwhile is not
        // resumed.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdError(ad: OguryInterstitialAd, error: OguryAdError) {
        if (!continuation.isActive) {
            return
        }

        // A load failure resolves to an error bid rather than throwing.
        val result = loader.createErrorBid(
            adUnit = adUnit,
            errorMsg = error.message,
        )

        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
