package ads.admanager

import android.view.ViewGroup
import com.lorrafen.ads.BiddingStrategy
import com.lorrafen.ads.ComparableDouble
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import aa.BidLoader
import aa.BidRequest
import da.DalvaVelLog
import kotlinx.coroutines.suspendCancellableCoroutine
import l3.AdSizeResolver
import n3.SdkServices
import app.storage2.detachView
import ads.provider.AdServicesProvider
import brivitra.BidParams
import brivitra.DalvaVelRequestResult
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Requests one dalvavel banner from Ad Manager and suspends until the load succeeds, fails or is
 * cancelled.
 */
internal class DalvaVelLoader(provider: AdServicesProvider) :
    BidLoader<String, AdManagerBannerAdapter>(
        config = provider.config,
        scope = provider.dependencies.sdk.scope
    ) {

    val config: SdkServices = provider.dependencies.sdk
    private val adSizeResolver: AdSizeResolver = provider.dependencies.adSizeResolver

    override suspend fun requestBid(
        adUnit: Pair<ComparableDouble, String>?,
        params: BidParams,
        bidRequestTimestampMillis: Long
    ): DalvaVelRequestResult {
        // The cast throws if the params are not a BidRequest.
        val bidRequest = params as BidRequest
        // With no ad unit the failure is reported under an empty ad unit id.
        if (adUnit == null) {
            return fail("", "Unable to serve ad due to missing adUnit.")
        }

        val bidPrice = adUnit.first.value
        val adUnitId = adUnit.second
        DalvaVelLog.config("[GoogleAdManagerBanner] process request with priceFloor $bidPrice & adUnitId: $adUnitId")

        val container = container
        // A container with a host is required both to attach the view and to build the impression
        // listener.
        val containerHost = container?.host ?: return fail(adUnitId, "Not registered.")

        return suspendCancellableCoroutine { continuation ->
            val context = container.context
            val adView = AdManagerAdView(context).apply {
                adSizes =
                    arrayOf(adSizeResolver.resolve(context, BiddingStrategy.DALVAVEL))
                this.adUnitId = adUnitId
                // Keeps the ad view's children from taking focus away from the host layout.
                descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }
            // The view is attached before loading, and every failure or cancellation path detaches
            // it again.
            container.attachView(adView)

            // This flag is shared by the load listener and the cancellation handler, and it is
            // cleared once a banner takes the view.
            val isAlive = AtomicBoolean(true)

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

            // Cancellation arriving after a successful load leaves the view alone because the flag
            // is already false.
            continuation.invokeOnCancellation {
                // Destroy the ad view if loading is cancelled before a load callback.
                if (isAlive.get()) {
                    adView.destroy()
                    adView.detachView(destroy = true)
                }
            }

            val adRequest = AdManagerAdRequest.Builder().build()
            adView.loadAd(adRequest)
        }
    }
}
