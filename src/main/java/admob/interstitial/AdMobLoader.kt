package admob.interstitial

import adcontroller.Interstitial
import admoblog.AdMobLog
import admobparams.AdMobLoaderParams
import android.os.Bundle
import com.lorrafen.ads.ComparableDouble
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import interstitial.AbstractInterstitialProvider
import interstitial.InterstitialDalvaVelParams
import kotlinx.coroutines.suspendCancellableCoroutine
import brivitra.DalvaVelParams
import brivitra.DalvaVelRequestResult
import services.ServiceProvider
import java.util.logging.Level
import kotlin.math.roundToInt

/**
 * Admob Interstitial loader.
 */
internal class AdMobLoader(
    params: AdMobLoaderParams,
) : AbstractInterstitialProvider<String, AdMobInterstitialFactory>(
    adInfo = params.adInfo,
    scope = params.providers.services.scope,
) {

    val logger: ServiceProvider = params.providers.services

    /**
     * A null bid fails at once with an empty ad unit, without calling the SDK.
     */
    override suspend fun loadAd(
        bid: Pair<ComparableDouble, String>?,
        request: DalvaVelParams,
        timeRequested: Long,
    ): DalvaVelRequestResult<out Interstitial> {
        request as InterstitialDalvaVelParams
        if (bid == null) {
            return fail(
                adUnit = "",
                reason = "Unable to serve ad due to missing adUnit.",
            )
        }
        val floor: Double = bid.first.value
        val adUnit: String = bid.second

        val log = AdMobLog.log
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "[AdMobInter] process request with priceFloor $floor & adUnit: $adUnit")
        }

        // The SDK is handed the delegate, not the callback itself, so cancellation can cut the
        // link by clearing the delegate.
        return suspendCancellableCoroutine { continuation ->
            val callbackHolder = LoadCallbackDelegate()

            val loadCallback = AdMobLoadCallback(
                loader = this,
                request = request,
                floor = floor,
                timeRequested = timeRequested,
                adUnit = adUnit,
                continuation = continuation,
                holder = callbackHolder,
            )
            callbackHolder.listener = loadCallback

            // On cancellation the handler clears the delegate, so late SDK results never resume a
            // finished continuation.
            continuation.invokeOnCancellation(
                CancelLoadHandler(
                    loader = this,
                    callbackHolder = callbackHolder,
                )
            )

            val adRequestBuilder = AdRequest.Builder()

            // With dynamic pricing on, the floor goes in cents, rounded: floor 1.234 gives "123".
            if (factory.config.isDynamicEnabled) {
                val bundle = Bundle().apply {
                    putString("rusd", (floor * 100.0).roundToInt().toString())
                }
                adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
            }

            InterstitialAd.load(
                request.activity,
                adUnit,
                adRequestBuilder.build(),
                callbackHolder
            )
        }

    }
}
