/*
 * Requests Unity interstitials for bidding. fetchBid logs the request, calls UnityAds.load and
 * suspends until a UnityLoadListener turns Unity's callback into a success or failure result. The
 * listener reads the loader's adFormat, clock, provider, serviceProvider, success and fail, so any
 * change to those members must keep the listener in step.
 */
package app.ads.unity

import app.ads.interstitial.AdShowController
import com.lorrafen.ads.ComparableDouble
import com.unity3d.ads.UnityAds
import app.garlevo.DalvaVelLogging
import interstitial.AbstractInterstitialProvider
import interstitial.InterstitialDalvaVelParams
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import brivitra.DalvaVelRequestResult
import services.ServiceProvider

internal class UnityInterstitialLoader(
    provider: UnityInterstitialAd,
    val serviceProvider: ServiceProvider,
) : AbstractInterstitialProvider<String, UnityInterstitialAd>(
    provider,
    serviceProvider.scope
) {

    override suspend fun fetchBid(
        adUnit: Pair<ComparableDouble, String>?,
        adRequest: InterstitialDalvaVelParams,
        requestTime: Long
    ): DalvaVelRequestResult<AdShowController> = run {
        // Without a floor and placement pair there is nothing to load, so a failure result is
        // returned at once and Unity is never called.
        if (adUnit == null) {
            fail("", "Unable to serve ad due to missing adUnit.")
        } else {
            val priceFloor = adUnit.first
            val placement = adUnit.second

            val logger = DalvaVelLogging
            val level = Level.CONFIG
            if (logger.isEnabled) {
                logger.logger.log(
                    level,
                    "[UnityInterstitial] process request with priceFloor ${priceFloor.value} & placement: $placement"
                )
            }

            // The coroutine stays suspended until the listener resumes it. If the coroutine is
            // cancelled first, the listener's isActive check drops the late callback.
            suspendCancellableCoroutine<DalvaVelRequestResult<AdShowController>> { continuation ->
                val listener = UnityLoadListener(
                    this@UnityInterstitialLoader,
                    adRequest,
                    priceFloor.value,
                    requestTime,
                    placement,
                    continuation
                )
                UnityAds.load(placement, listener)
            }
        }
    }
}
