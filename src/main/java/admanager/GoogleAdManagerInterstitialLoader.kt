package admanager

import app.ads.interstitial.AdShowController
import adslog.AdManagerLog
import com.lorrafen.ads.ComparableDouble
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import interstitial.AbstractInterstitialProvider
import interstitial.InterstitialDalvaVelParams
import interstitialdi.InterstitialProviderDi
import kotlinx.coroutines.suspendCancellableCoroutine
import dalvavel.DalvaVelParams
import brivitra.DalvaVelRequestResult
import services.ServiceProvider
import java.util.logging.Level

/**
 * Loads Ad Manager interstitials for post-bid, one SDK request per call, at the given price floor
 * and ad unit.
 */
class GoogleAdManagerInterstitialLoader(
    adLoaderParams: InterstitialProviderDi
) : AbstractInterstitialProvider<String, GoogleAdManagerFactory>(
    adLoaderParams.providerDi,
    adLoaderParams.commonDi.services.scope
) {

    val serviceProvider: ServiceProvider = adLoaderParams.commonDi.services

    override suspend fun loadAd(
        adUnitParams: Pair<ComparableDouble, String>?,
        params: DalvaVelParams,
        requestTime: Long,
    ): DalvaVelRequestResult<AdShowController> {
        // Throws ClassCastException if a caller passes non-interstitial params.
        params as InterstitialDalvaVelParams

        // With no ad unit the request fails at once with an empty ad unit id and no SDK call.
        if (adUnitParams == null) {
            return failResult("", "Unable to serve ad due to missing adUnit.")
        }

        // The pair holds the price floor first, then the ad unit id.
        val (priceFloor, adUnitId) = adUnitParams
        val floorValue = priceFloor.value

        val level = Level.CONFIG
        if (AdManagerLog.isEnabled) {
            AdManagerLog.logger.log(
                level,
                "[GoogleAdManagerInterstitial] process request with priceFloor $floorValue & adUnitId: $adUnitId"
            )
        }

        val adManagerFactory = factory

        // Suspends until the callback resumes; cancelling the caller does not cancel the SDK load,
        // so the callback has to check isActive.
        return suspendCancellableCoroutine { continuation ->
            val adManagerLoadCallback = AdManagerLoadCallback(
                continuation,
                this,
                params,
                floorValue,
                requestTime,
                adUnitId
            )

            // The activity from the params serves as the load context.
            val context = params.activity

            // A default request with no targeting or extras.
            val adRequest = AdManagerAdRequest.Builder().build()

            AdManagerInterstitialAd.load(context, adUnitId, adRequest, adManagerLoadCallback)
        }
    }
}
