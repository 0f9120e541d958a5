/*
 * Loads one Google Ad Manager interstitial per bid request. fetchBid checks the ad unit, logs the
 * floor, then suspends while the SDK loads. AdManagerLoadCallback resumes it with the success or
 * fail result, and it reads factory, serviceProvider and inherited members back from this loader.
 */
package admanager

import app.ads.interstitial.AdShowController
import app.garlevo.DalvaVelLogging as AdManagerLog
import com.lorrafen.ads.ComparableDouble
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import interstitial.AbstractInterstitialProvider
import interstitial.InterstitialDalvaVelParams
import kotlinx.coroutines.suspendCancellableCoroutine
import brivitra.DalvaVelRequestResult
import services.ServiceProvider
import java.util.logging.Level

internal class GoogleAdManagerInterstitialLoader(
    providerDi: GoogleAdManagerFactory,
    val serviceProvider: ServiceProvider,
) : AbstractInterstitialProvider<String, GoogleAdManagerFactory>(
    providerDi,
    serviceProvider.scope
) {

    /** The name the load callback gives [provider]. */
    val factory: GoogleAdManagerFactory get() = provider

    override suspend fun fetchBid(
        adUnitParams: Pair<ComparableDouble, String>?,
        params: InterstitialDalvaVelParams,
        requestTime: Long,
    ): DalvaVelRequestResult<AdShowController> {
        params as InterstitialDalvaVelParams

        // A missing ad unit fails at once, with an empty id and a message, instead of throwing.
        if (adUnitParams == null) {
            return fail("", "Unable to serve ad due to missing adUnit.")
        }

        // Example: the pair (1.5, "unitA") gives floorValue 1.5, which the callback records as the
        // ad's price.
        val (priceFloor, adUnitId) = adUnitParams
        val floorValue = priceFloor.value

        val level = Level.CONFIG
        // The message is built only when logging is enabled.
        if (AdManagerLog.isEnabled) {
            AdManagerLog.logger.log(
                level,
                "[GoogleAdManagerInterstitial] process request with priceFloor $floorValue & adUnitId: $adUnitId"
            )
        }

        val adManagerFactory = factory

        // No cancellation handler is registered, so cancelling the caller does not stop the SDK
        // load; the callback checks isActive before resuming.
        return suspendCancellableCoroutine { continuation ->
            val adManagerLoadCallback = AdManagerLoadCallback(
                continuation,
                this,
                params,
                floorValue,
                requestTime,
                adUnitId
            )

            val context = params.activity

            // The request is built with no extra targeting or parameters.
            val adRequest = AdManagerAdRequest.Builder().build()

            AdManagerInterstitialAd.load(context, adUnitId, adRequest, adManagerLoadCallback)
        }
    }
}
