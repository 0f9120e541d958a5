/*
 * Loads InMobi interstitials for the bidding flow. fetchBid takes a floor price and a placement
 * id, creates an InMobiInterstitial for the request's activity, and suspends until
 * InMobiLoadListener resumes it with a success or a failure result. The price is not sent to
 * InMobi. It goes to the listener, which reports it as the ad's price.
 */
package app.inmobi

import app.ads.interstitial.AdShowController
import app.garlevo.DalvaVelLogging as EasyDalvaVelNetwork
import services.ServiceProvider as InMobiInterstitialServiceConfig
import com.lorrafen.ads.ComparableDouble
import com.inmobi.ads.InMobiInterstitial
import interstitial.AbstractInterstitialProvider
import interstitial.InterstitialDalvaVelParams
import kotlinx.coroutines.suspendCancellableCoroutine
import brivitra.DalvaVelRequestResult

internal class InMobiInterstitialLoader(
    provider: InMobiInterstitialSettings,
    val config: InMobiInterstitialServiceConfig,
) : AbstractInterstitialProvider<Long, InMobiInterstitialSettings>(
    provider,
    config.scope,
) {

    override suspend fun fetchBid(
        idsPair: Pair<ComparableDouble, Long>?,
        request: InterstitialDalvaVelParams,
        startTime: Long
    ): DalvaVelRequestResult<AdShowController> {
        // With no pair there is no placement to load, so this fails with an empty dalvaVelId and no
        // SDK request is made.
        if (idsPair == null) {
            return fail(
                adUnit = "",
                errorMessage = "Unable to serve ad due to missing adUnit."
            )
        }

        // A pair of (1.5, 123) yields priceFloor 1.5 and placementId 123; the floor only reaches
        // the log and the result, not the SDK call.
        val priceFloor = idsPair.first.value
        val placementId = idsPair.second

        EasyDalvaVelNetwork.easyDalvaVel.config { "[InMobiInterstitial] process request with priceFloor $priceFloor & placementId: $placementId" }

        // Cancelling the coroutine does not stop the SDK load; the listener checks isActive before
        // resuming, so callbacks that arrive after cancellation are dropped.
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
