/*
 * Requests one InMobi banner bid for a placement and floor price, then suspends until the SDK
 * reports the result. fetchBid returns an error bid at once when no floor/placement pair is given
 * or no container is registered. Otherwise it builds a banner with animation and auto refresh
 * turned off and a size chosen by device class, attaches a BannerLoadListener and starts loading.
 * The listener resumes the coroutine. Cancellation destroys the banner only while the shared
 * loaded flag is still true.
 */
package ads.inmobi2

import ad.banner.state.BannerContainer
import ad.banner.state.BannerContainerImpl
import ad.banner.state.BannerPosition
import android.content.Context
import app.banner.BannerDalvaVelBase
import app.banner.BannerDalvaVelParams
import app.garlevo.EasyDalvaVelNetwork
import app.storage2.isTablet
import com.lorrafen.ads.ComparableDouble
import com.inmobi.ads.InMobiBanner
import dependencies.SdkServices
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import brivitra.DalvaVelRequestResult
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

internal class BannerLoader(
    provider: BannerAdProvider,
    val dependencies: SdkServices,
) : BannerDalvaVelBase<Long, BannerAdProvider>(provider, dependencies.scope) {

    override suspend fun fetchBid(
        priceFloor: Pair<ComparableDouble, Long>?,
        params: BannerDalvaVelParams,
        requestedAt: Long
    ): DalvaVelRequestResult<BannerContainer> {
        // Throws if params is not BannerDalvaVelParams.
        val request = params as BannerDalvaVelParams

        // A null pair leaves no placement id, so the error bid carries an empty ad unit.
        if (priceFloor == null) {
            return createErrorBid(
                adUnit = "",
                errorMessage = "Unable to serve ad due to missing adUnit.",
            )
        }

        val price = priceFloor.first.value
        val placementId = priceFloor.second
        EasyDalvaVelNetwork.easyDalvaVel.log(Level.CONFIG) {
            "[InMobiBanner] process request with priceFloor $price & placementId: $placementId"
        }

        // The registered container supplies both the position and the Context. Without a container
        // the request fails, and its placement id is used as the ad unit.
        val container: BannerContainerImpl? = listener
        val adContainer: BannerPosition =
            container?.position ?: return createErrorBid(
                adUnit = placementId.toString(),
                errorMessage = "Not registered."
            )

        return suspendCancellableCoroutine { continuation: CancellableContinuation<DalvaVelRequestResult<BannerContainer>> ->
            val context: Context = container.context

            val isTablet: Boolean = context.isTablet()
            // Tablets get 728x90 and other devices get 320x50; for example, a phone ends up
            // calling setBannerSize(320, 50).
            val bannerAdSize = if (isTablet) {
                BANNER_SIZE_728_90
            } else {
                BANNER_SIZE_320_50
            }

            val banner = InMobiBanner(context, placementId).apply {
                setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF)
                setEnableAutoRefresh(false)
                setBannerSize(bannerAdSize.first, bannerAdSize.second)
            }

            // The flag starts true: until BannerLoadListener reports success, the banner belongs
            // to this request.
            val loaded = AtomicBoolean(true)

            continuation.invokeOnCancellation {
                if (loaded.get()) {
                    banner.destroy()
                }
            }

            val loadListener = BannerLoadListener(
                loader = this@BannerLoader,
                request = request,
                placementId = placementId,
                priceFloor = price,
                requestTime = requestedAt,
                adContainer = adContainer,
                banner = banner,
                context = container,
                loaded = loaded,
                continuation = continuation
            )
            // The listener is set before load() so that the load's callbacks reach
            // BannerLoadListener.
            banner.setListener(loadListener)
            banner.load()
        }
    }

    private companion object {
        private val BANNER_SIZE_320_50: Pair<Int, Int> = 320 to 50
        private val BANNER_SIZE_728_90: Pair<Int, Int> = 728 to 90
    }
}
