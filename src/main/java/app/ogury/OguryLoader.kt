/*
 * Loads an interstitial bid by wrapping the SDK's callback load in a suspending call. The request
 * source pairs a price floor with an ad unit. A load listener gets the continuation and this
 * loader, reading its clock, provider, format and services, and resumes with a success or error
 * bid. The services passed in also supply the coroutine scope for the base provider.
 */
package app.ogury

import app.ads.interstitial.AdShowController
import services.ServiceProvider as AdProvider
import com.lorrafen.ads.ComparableDouble
import com.ogury.ad.OguryInterstitialAd
import interstitial.AbstractInterstitialProvider
import interstitial.InterstitialDalvaVelParams
import kotlinx.coroutines.suspendCancellableCoroutine
import app.garlevo.DalvaVelLogging as DalvaVelLog
import brivitra.DalvaVelRequestResult
import java.util.logging.Level

internal class OguryLoader(
    provider: OguryProvider,
    services: AdProvider,
) : AbstractInterstitialProvider<String, OguryProvider>(
    provider,
    services.scope
) {

    val config: AdProvider = services

    override suspend fun fetchBid(
        requestSource: Pair<ComparableDouble, String>?,
        request: InterstitialDalvaVelParams,
        requestTime: Long
    ): DalvaVelRequestResult<AdShowController> {
        // Without a price floor and ad unit there is nothing to request, so an error bid with an
        // empty unit is returned.
        if (requestSource == null) {
            return createErrorBid(
                adUnit = "",
                errorMessage = "Unable to serve ad due to missing adUnit.",
            )
        }

        val (priceThreshold, adUnit) = requestSource

        DalvaVelLog.log(Level.CONFIG) {
            "[OguryInterstitial] process request with priceFloor ${priceThreshold.value} & adUnit: $adUnit"
        }

        // The call stays suspended until the listener's loaded or error callback resumes it, or
        // the coroutine is cancelled.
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

            // The listener must be set before load so that no load callback is missed.
            ogInterstitialAd.setListener(oguryLoadListener)

            ogInterstitialAd.load()
        }
    }
}
