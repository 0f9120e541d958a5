/*
 * Fetches one dalvavel banner bid from Google Ad Manager for a given price floor and ad unit.
 * fetchBid first checks the ad unit and the registered container. Inside the suspended block it
 * creates a sized view, adds it hidden to the container and attaches an AdLoadListener that holds
 * the continuation. It then registers cancellation cleanup and only after that starts the load.
 * The AtomicBoolean shared by the listener and the cleanup stays true until a successful load
 * hands the view to a banner.
 */
package ads.admanager

import android.view.ViewGroup
import com.lorrafen.ads.BiddingStrategy
import com.lorrafen.ads.ComparableDouble
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import app.banner.BannerDalvaVelBase as BidLoader
import app.banner.BannerDalvaVelParams as BidRequest
import app.garlevo.DalvaVelLogging as DalvaVelLog
import ad.banner.state.BannerContainer
import kotlinx.coroutines.suspendCancellableCoroutine
import ads.mediation.max.BannerSizeProvider as AdSizeResolver
import dependencies.SdkServices
import app.storage2.detachView
import brivitra.DalvaVelRequestResult
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Requests one dalvavel banner from Ad Manager and suspends until the load succeeds, fails or is
 * cancelled.
 */
internal class DalvaVelLoader(
    provider: AdManagerBannerAdapter,
    val config: SdkServices,
    private val adSizeResolver: AdSizeResolver,
) : BidLoader<String, AdManagerBannerAdapter>(provider, config.scope) {

    override suspend fun fetchBid(
        adUnit: Pair<ComparableDouble, String>?,
        bidRequest: BidRequest,
        bidRequestTimestampMillis: Long
    ): DalvaVelRequestResult<BannerContainer> {
        // With no ad unit there is no id to report, so the failure uses an empty id.
        if (adUnit == null) {
            return fail("", "Unable to serve ad due to missing adUnit.")
        }

        // The floor travels as a ComparableDouble; for a pair of 1.25 and an id, bidPrice is 1.25.
        val bidPrice = adUnit.first.value
        val adUnitId = adUnit.second
        DalvaVelLog.d { "[GoogleAdManagerBanner] process request with priceFloor $bidPrice & adUnitId: $adUnitId" }

        // Read once so the null check and the later context lookup use the same container.
        val container = listener
        val containerHost = container?.position ?: return fail(adUnitId, "Not registered.")

        return suspendCancellableCoroutine { continuation ->
            val context = container.context
            val adView = AdManagerAdView(context).apply {
                adSizes =
                    arrayOf(adSizeResolver.getBannerSize(context, BiddingStrategy.DALVAVEL))
                this.adUnitId = adUnitId
                descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }
            // The view is added hidden and becomes visible only when the banner is shown.
            container.addHiddenView(adView)

            val isAlive = AtomicBoolean(true)

            // Set before loadAd so no load callback can arrive without a listener.
            adView.adListener = AdLoadListener(
                loader = this,
                bidRequest = bidRequest,
                adView = adView,
                bidPrice = bidPrice,
                bidRequestTimestampMillis = bidRequestTimestampMillis,
                adUnitId = adUnitId,
                containerHost = containerHost,
                isAlive = isAlive,
                continuation = continuation
            )

            continuation.invokeOnCancellation {
                // Destroy the ad view if loading is cancelled before a load callback.
                if (isAlive.get()) {
                    adView.destroy()
                    adView.detachView(true)
                }
            }

            val adRequest = AdManagerAdRequest.Builder().build()
            adView.loadAd(adRequest)
        }
    }
}
