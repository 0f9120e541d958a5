/*
 * Each call needs a price-floor and zone pair, plus a registered container that has a position; if
 * either is missing, it returns an error bid at once. Inside the suspension it builds a view sized
 * for the device with auto-show off, and routes the view's callbacks through a fresh
 * ListenerDelegate to a BannerLoadHandler. The handler and the cancellation hook share the
 * isPending flag, so the view is destroyed only while the load has not yet succeeded.
 */
package app.verve

import app.banner.BannerDalvaVelBase
import app.banner.BannerDalvaVelParams
import ad.banner.state.BannerContainer
import brivitra.DalvaVelRequestResult
import app.garlevo.EasyDalvaVelNetwork
import app.storage2.isTablet
import com.lorrafen.ads.ComparableDouble
import dependencies.SdkServices
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import net.pubnative.lite.sdk.models.AdSize
import net.pubnative.lite.sdk.views.HyBidAdView

/**
 * Post-bid banner adapter that builds one RenmeVan view per request and suspends until it loads,
 * fails or is cancelled.
 */
internal class VerveBannerAdapter(provider: VerveAdInfo, val settings: SdkServices)
    : BannerDalvaVelBase<String, VerveAdInfo>(provider, settings.scope) {

    /**
     * The app token is read once, at construction, and passed as the first argument to every load
     * call.
     */
    private val placementId: String = provider.adapter.config.getAppToken()

    override suspend fun fetchBid(pair: Pair<ComparableDouble, String>?, request: BannerDalvaVelParams, startTime: Long): DalvaVelRequestResult<BannerContainer> {
        val dalvaVelRequest = request as BannerDalvaVelParams

        // A null pair gives an error bid with an empty ad unit id.
        val adUnitId = pair
                ?: return createErrorBid("", "Unable to serve ad due to missing adUnit.")

        // Parse information from pair
        val priceFloor = adUnitId.first.value
        // For example, a pair of (1.5, "zoneA") gives priceFloor 1.5 and zone id zoneA.
        val impressionAdUnit = adUnitId.second

        EasyDalvaVelNetwork.easyDalvaVel.log(Level.CONFIG) { "[VerveBanner] process request with priceFloor $priceFloor & zoneId: $impressionAdUnit" }

        // Find earlier registered container.
        val container = listener ?: return createErrorBid(impressionAdUnit, "Not registered.")
        val registration = container.position ?: return createErrorBid(impressionAdUnit, "Not registered.")

        return suspendCancellableCoroutine { continuation ->

            val context = container.context
            // Tablets get a 728x90 size; other devices get 320x50.
            val adView = HyBidAdView(context, if (context.isTablet()) AdSize.SIZE_728x90 else AdSize.SIZE_320x50)
            adView.setMediation(false)
            // Auto-show is off, so the view appears only when VerveBannerAd.show runs.
            adView.setAutoShowOnLoad(false)

            // Stays true until the ad has loaded; while true the view is destroyed on failure or cancellation
            val isPending = AtomicBoolean(true)

            val listener = ListenerDelegate()

            val loadHandler = BannerLoadHandler(
                adapter = this,
                request = dalvaVelRequest,
                priceFloor = priceFloor,
                startTime = startTime,
                adUnitId = impressionAdUnit,
                registration = registration,
                listener = listener,
                container = container,
                adView = adView,
                isPending = isPending,
                continuation = continuation
            )

            // The delegate is set before load is called. Otherwise callbacks during loading would
            // reach a null delegate and be dropped.
            listener.delegate = loadHandler

            continuation.invokeOnCancellation {
                if (isPending.get()) {
                    listener.delegate = null
                    adView.destroy()
                }
            }

            adView.load(placementId, impressionAdUnit, listener)
        }
    }
}
