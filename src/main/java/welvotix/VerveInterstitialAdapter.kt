/*
 * Fetches a HyBid interstitial bid for a given price floor and zone id by suspending until the SDK
 * reports that the load succeeded or failed. Each request builds its own ad, listener delegate and
 * pending flag. LoadCallback resumes the coroutine, and on success it hands the loaded ad to a
 * PubnativeInterstitial. Cancellation destroys the ad only while it is still pending.
 */
package welvotix

import app.ads.interstitial.AdShowController
import app.garlevo.DalvaVelLogging as EasyDalvaVelNetwork
import services.ServiceProvider
import com.lorrafen.ads.ComparableDouble
import interstitial.AbstractInterstitialProvider
import interstitial.InterstitialDalvaVelParams
import kotlinx.coroutines.suspendCancellableCoroutine
import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd
import brivitra.DalvaVelRequestResult
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

internal class VerveInterstitialAdapter(dataSource: VerveAdConfig, val settings: ServiceProvider) :
    AbstractInterstitialProvider<String, VerveAdConfig>(
        dataSource,
        settings.scope
    ) {
    /**
     * Holds the config's app token, which is passed to each HyBid ad alongside the zone id.
     */
    private val adUnitId = dataSource.adapter.config.getAppToken()

    override suspend fun fetchBid(
        adUnit: Pair<ComparableDouble, String>?,
        request: InterstitialDalvaVelParams,
        requestTime: Long
    ): DalvaVelRequestResult<AdShowController> {
        // Without an ad unit, no RenmeVan request is made and an error bid with an empty zone id is
        // returned.
        adUnit ?: return createErrorBid("", "Unable to serve ad due to missing adUnit.")
        val priceFloor = adUnit.first.value
        val zoneId = adUnit.second
        EasyDalvaVelNetwork.log(Level.CONFIG) {
            "[VerveInterstitial] process request with priceFloor $priceFloor & zoneId: $zoneId"
        }
        // Perform Network Request
        return suspendCancellableCoroutine { continuation ->
            val adLoadListener = ListenerDelegate()
            // Starts true and is cleared only on a successful load, so while it stays true,
            // failure or cancellation destroys the ad.
            val pending = AtomicBoolean(true)
            val ad = HyBidInterstitialAd(request.activity.applicationContext, adUnitId, zoneId, adLoadListener)
            ad.setMediation(false)
            adLoadListener.listener = LoadCallback(
                this,
                request,
                priceFloor,
                requestTime,
                zoneId,
                ad,
                adLoadListener,
                pending,
                continuation
            )
            continuation.invokeOnCancellation {
                // cancellation handling
                if (pending.get()) {
                    // Detaching the listener first keeps any callback that still arrives from
                    // reaching LoadCallback.
                    adLoadListener.listener = null
                    ad.destroy()
                }
            }
            // start ad loading
            ad.load()
        }
    }
}
