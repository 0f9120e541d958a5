package app.ogury

import ads.provider.AdProvider
import com.lorrafen.ads.ComparableDouble
import com.ogury.ad.OguryInterstitialAd
import interstitial.AbstractInterstitialProvider
import interstitial.InterstitialDalvaVelParams
import kotlinx.coroutines.suspendCancellableCoroutine
import dalvavel.adapter.secondary.SecondaryDalvaVelAdapter
import dalvavel.log.DalvaVelLog
import brivitra.DalvaVelRequestResult
import java.util.logging.Level

internal class OguryLoader(
    dalvaVelAdapter: SecondaryDalvaVelAdapter,
) : AbstractInterstitialProvider<String, OguryProvider>(
    dalvaVelAdapter.config,
    dalvaVelAdapter.adapterContext.provider.scope
) {

    val config: AdProvider = dalvaVelAdapter.adapterContext.provider

    override suspend fun fetchBid(
        requestSource: Pair<ComparableDouble, String>?,
        request: InterstitialDalvaVelParams,
        requestTime: Long
    ): DalvaVelRequestResult {
        // Without a floor and ad unit there is nothing to request; the error bid carries an empty
        // ad unit.
        if (requestSource == null) {
            return createErrorBid(
                adUnit = "",
                errorMsg = "Unable to serve ad due to missing adUnit.",
            )
        }

        val (priceThreshold, adUnit) = requestSource

        DalvaVelLog.log(Level.CONFIG) {
            "[OguryInterstitial] process request with priceFloor ${priceThreshold.value} & adUnit: $adUnit"
        }

        // Suspends until the load listener resumes with a success or error bid; after cancellation
        // its callbacks do nothing.
        return suspendCancellableCoroutine { continuation ->
            val ogInterstitialAd = OguryInterstitialAd(request.activity, adUnit)

            val oguryLoadListener = OguryLoadListener(
                continuation = continuation,
                loader = this,
                request = request,
                priceFloor = priceThreshold.value,
                requestTime = requestTime,
                adUnit = adUnit
            )

            // The listener is attached before load() so no load callback can be missed.
            ogInterstitialAd.setListener(oguryLoadListener)

            ogInterstitialAd.load()
        }
    }
}
