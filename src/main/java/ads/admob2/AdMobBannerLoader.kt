/*
 * Fetches one AdMob banner bid by turning the callback-based AdView load into a suspending call.
 * fetchBid checks the ad unit and the registered container, then builds an AdView inside that
 * container. Before starting the load, it wires up an AdMobBannerLoadListener and an
 * AdMobBannerFailureHandler that share one AtomicBoolean. Whichever callback fires resumes the
 * coroutine with a success or error bid.
 */
package ads.admob2

import android.os.Bundle
import android.view.ViewGroup
import com.lorrafen.ads.BiddingStrategy
import com.lorrafen.ads.ComparableDouble
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import app.banner.BannerDalvaVelBase
import app.banner.BannerDalvaVelParams
import app.garlevo.DalvaVelLogging as EasyDalvaVelNetwork
import ad.banner.state.BannerContainer
import ads.mediation.max.AdNetworkAvailability
import brivitra.DalvaVelRequestResult
import dependencies.SdkServices
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToLong

internal class AdMobBannerLoader(provider: AdMobNetworkFactory, val adConfig: SdkServices) :
    BannerDalvaVelBase<String, AdMobNetworkFactory>(provider, adConfig.scope) {
    override suspend fun fetchBid(
        adUnit: Pair<ComparableDouble, String>?,
        request: BannerDalvaVelParams,
        requestTime: Long
    ): DalvaVelRequestResult<BannerContainer> {
        if (adUnit == null) {
            // With no ad unit there is no id to report, so the error bid uses an empty one.
            return createErrorBid("", "Unable to serve ad due to missing adUnit.")
        }
        val priceFloor = adUnit.first.value
        val id = adUnit.second
        EasyDalvaVelNetwork.easyDalvaVel.d { "[AdMobBanner] process request with priceFloor $priceFloor & adUnit: $id" }
        val container = listener
        // Without a registered container or its position there is no context or parent for the
        // view, so the request fails early.
        val adapterSession = container?.position ?: return createErrorBid(id, "Not registered.")
        return suspendCancellableCoroutine { continuation ->
            val adView = AdView(container.context)
            adView.setAdSize(AdNetworkAvailability.bannerSizeProvider.getBannerSize(adView.context, BiddingStrategy.DALVAVEL))
            adView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            container.addHiddenView(adView)
            adView.adUnitId = id
            // True until onAdLoaded clears it; while true, cancellation and load failure destroy
            // the view.
            val isCompleted = AtomicBoolean(true)
            adView.adListener = AdMobBannerLoadListener(
                loader = this,
                request = request,
                adView = adView,
                priceFloor = priceFloor,
                requestTime = requestTime,
                adUnitId = id,
                adapterSession = adapterSession,
                loaded = isCompleted,
                continuation = continuation
            )
            // Listener and cancellation handler are registered before loadAd so no outcome arrives
            // unobserved.
            continuation.invokeOnCancellation(AdMobBannerFailureHandler(this, isCompleted, adView))
            adView.loadAd(
                AdRequest.Builder().apply {
                    if (provider.dalvaVelConfig.isDynamicEnabled) {
                        // price floor in cents
                        val priceCents = (priceFloor * 100.0).roundToLong().toString()
                        addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle().apply {
                            putString("rusd", priceCents)
                        })
                    }
                }.build()
            )
        }
    }
}
