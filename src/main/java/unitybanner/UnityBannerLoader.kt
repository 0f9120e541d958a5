/*
 * Fetches a Unity banner bid for a price floor and zone id by creating a BannerView and suspending
 * until the SDK reports a result. A BannerListenerDelegate on the view first points at a
 * BannerLoadListener, which resumes the coroutine. A missing ad unit, a missing listener or a
 * non-Activity context yields an error bid instead.
 */
package unitybanner

import com.lorrafen.ads.ComparableDouble
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import ad.banner.state.BannerContainer
import android.app.Activity
import app.banner.BannerDalvaVelBase
import app.banner.BannerDalvaVelParams
import app.garlevo.DalvaVelLogging as EasyDalvaVelNetwork
import app.storage2.isTablet
import dependencies.SdkServices
import kotlinx.coroutines.suspendCancellableCoroutine
import brivitra.DalvaVelRequestResult
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

internal class UnityBannerLoader(
    provider: UnityBannerProvider,
    val sdkServices: SdkServices,
) : BannerDalvaVelBase<String, UnityBannerProvider>(provider, sdkServices.scope) {

    override suspend fun fetchBid(
        adUnit: Pair<ComparableDouble, String>?,
        params: BannerDalvaVelParams,
        startTimeMillis: Long,
    ): DalvaVelRequestResult<BannerContainer> {
        // Returns early, before logging or touching the listener.
        adUnit ?: return createErrorBid(
            adUnit = "",
            errorMessage = "Unable to serve ad due to missing adUnit."
        )

        // For example, a pair of 1.5 and zone banner_a gives a floor of 1.5 and zone id banner_a.
        val priceFloor = adUnit.first.value
        val zoneId = adUnit.second

        EasyDalvaVelNetwork.easyDalvaVel.d { "[UnityBanner] process request with priceFloor $priceFloor & zoneId: $zoneId" }

        // The listener is also passed as the container for the loaded view; without it the request
        // ends with the Not registered error bid.
        listener?.let { listener ->

            val adContext = listener.position

            return suspendCancellableCoroutine { continuation ->
                val activity = listener.context as? Activity

                // BannerView is constructed with an Activity, so any other context ends the
                // request with an error bid.
                if (activity == null) {
                    val result = createErrorBid(
                        adUnit = zoneId,
                        errorMessage = "Internal error.",
                    )
                    if (continuation.isActive) {
                        continuation.resume(result)
                    }
                    return@suspendCancellableCoroutine
                }

                // Tablets get the leaderboard size and other devices the standard size.
                val bannerView = BannerView(
                    activity,
                    zoneId,
                    if (activity.isTablet()) {
                        UnityBannerSize.getLeaderboard()
                    } else {
                        UnityBannerSize.getStandard()
                    }
                )
                // Stays true until onBannerLoaded hands the view to a BannerAd; while true,
                // failure or cancellation destroys the view.
                val loadingFlag = AtomicBoolean(true)

                val bannerListener = BannerListenerDelegate()
                val eventListener = BannerLoadListener(
                    loader = this,
                    bidRequest = params,
                    priceFloor = priceFloor,
                    requestTime = startTimeMillis,
                    zoneId = zoneId,
                    adContext = adContext,
                    loadingFlag = loadingFlag,
                    bannerView = bannerView,
                    container = listener,
                    listener = bannerListener,
                    continuation = continuation,
                )
                bannerListener.delegate = eventListener

                // The delegate is cleared before destroy, so the load listener receives no further
                // callbacks from this view.
                continuation.invokeOnCancellation {
                    bannerView.run {
                        if (loadingFlag.get()) {
                            bannerListener.delegate = null
                            destroy()
                        }
                    }
                }

                // The listener is attached before load, so callbacks from this load reach the
                // delegate.
                bannerView.setListener(bannerListener)
                bannerView.load()
            }
        } ?: return createErrorBid(
            adUnit = zoneId,
            errorMessage = "Not registered."
        )
    }
}
