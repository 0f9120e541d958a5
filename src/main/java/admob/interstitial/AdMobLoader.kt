/*
 * Runs one AdMob interstitial request for a chosen bid of floor price and ad unit, and suspends
 * until the SDK answers. A holder that can be detached sits between the SDK and AdMobLoadCallback.
 * Cancelling the coroutine empties the holder, so a late SDK result is dropped rather than
 * resuming a finished request.
 */
package admob.interstitial

import app.ads.interstitial.AdShowController as Interstitial
import app.garlevo.DalvaVelLogging as AdMobLog
import android.os.Bundle
import com.lorrafen.ads.ComparableDouble
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import interstitial.AbstractInterstitialProvider
import interstitial.InterstitialDalvaVelParams
import kotlinx.coroutines.suspendCancellableCoroutine
import brivitra.DalvaVelRequestResult
import services.ServiceProvider
import java.util.logging.Level
import kotlin.math.roundToInt

/**
 * Admob Interstitial loader.
 */
internal class AdMobLoader(
    provider: AdMobInterstitialFactory,
    services: ServiceProvider,
) : AbstractInterstitialProvider<String, AdMobInterstitialFactory>(
    provider,
    services.scope,
) {

    /**
     * The loader's service provider, exposed under this name so the load callback can pass it to
     * the event tracker.
     */
    val logger: ServiceProvider = services

    /** The name the load callback and the request give [provider]. */
    val factory: AdMobInterstitialFactory get() = provider

    /**
     * The bid pairs the price floor with the ad unit id to load; the result comes from
     * AdMobLoadCallback resuming the continuation.
     */
    override suspend fun fetchBid(
        bid: Pair<ComparableDouble, String>?,
        request: InterstitialDalvaVelParams,
        timeRequested: Long,
    ): DalvaVelRequestResult<Interstitial> {
        request as InterstitialDalvaVelParams
        // With no bid there is no ad unit to request, so this returns a failure without calling
        // the SDK.
        if (bid == null) {
            return fail(
                adUnit = "",
                errorMessage = "Unable to serve ad due to missing adUnit.",
            )
        }
        val floor: Double = bid.first.value
        val adUnit: String = bid.second

        val log = AdMobLog
        // The log message is built only when logging is enabled.
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "[AdMobInter] process request with priceFloor $floor & adUnit: $adUnit")
        }

        return suspendCancellableCoroutine { continuation ->
            val callbackHolder = LoadCallbackDelegate()

            // The callback receives the continuation and the holder, so it can resume the request
            // and detach itself on failure.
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

            // On cancellation the handler clears the holder's listener, so a later SDK callback
            // reaches nothing.
            continuation.invokeOnCancellation(
                CancelLoadHandler(
                    loader = this,
                    callbackHolder = callbackHolder,
                )
            )

            val adRequestBuilder = AdRequest.Builder()

            // Dynamic pricing passes the floor to the adapter in hundredths, rounded to the
            // nearest integer; a floor of 1.237 becomes 123.7 and is sent as "124".
            if (factory.config.isDynamicEnabled) {
                val bundle = Bundle().apply {
                    putString("rusd", (floor * 100.0).roundToInt().toString())
                }
                adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
            }

            // The holder, not the callback, is given to the SDK; this is what lets cancellation
            // and failure cut the link without the SDK's involvement.
            InterstitialAd.load(
                request.activity,
                adUnit,
                adRequestBuilder.build(),
                callbackHolder
            )
        }

    }
}
