package app.inmobi

import adconfig.InMobiInterstitialServiceConfig
import app.garlevo.EasyDalvaVelNetwork
import app.services.ServiceLocator
import com.lorrafen.ads.ComparableDouble
import com.inmobi.ads.InMobiInterstitial
import interstitial.AbstractInterstitialProvider
import interstitial.InterstitialDalvaVelParams
import kotlinx.coroutines.suspendCancellableCoroutine
import brivitra.BidRequestParams
import brivitra.DalvaVelRequestResult

internal class InMobiInterstitialLoader(
    serviceLocator: ServiceLocator
) : AbstractInterstitialProvider<Long, InMobiInterstitialSettings>(
    serviceLocator.config,
    serviceLocator.host.settings.scope,
) {

    val config: InMobiInterstitialServiceConfig =
        serviceLocator.host.settings

    /**
     * idsPair holds the price floor first and the InMobi placement id second.
     */
    override suspend fun requestAd(
        idsPair: Pair<ComparableDouble, Long>?,
        params: BidRequestParams,
        startTime: Long
    ): DalvaVelRequestResult {
        // Throws ClassCastException for any params type other than InterstitialDalvaVelParams.
        val request = params as InterstitialDalvaVelParams
        // With no pair there is no placement to load, so this fails with an empty dalvaVelId and no
        // SDK request is made.
        if (idsPair == null) {
            return fail(
                dalvaVelId = "",
                error = "Unable to serve ad due to missing adUnit."
            )
        }

        val priceFloor = idsPair.first.value
        val placementId = idsPair.second

        EasyDalvaVelNetwork.easyDalvaVel.config { "[InMobiInterstitial] process request with priceFloor $priceFloor & placementId: $placementId" }

        // Suspends until the load listener resumes. Nothing here stops the SDK load on
        // cancellation; the listener ignores late callbacks instead.
        return suspendCancellableCoroutine { continuation ->
            InMobiInterstitial(
                /* activity = */ request.activity,
                /* placementId = */ placementId,
                /* listener = */
                InMobiLoadListener(
                    continuation = continuation,
                    loader = this@InMobiInterstitialLoader,
                    request = request,
                    placementId = placementId,
                    priceFloor = priceFloor,
                    startTime = startTime,
                )
            ).load()
        }
    }
}
