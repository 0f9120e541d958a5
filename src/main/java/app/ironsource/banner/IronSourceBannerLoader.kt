/*
 * Turns a bid request into a demand-only banner load and suspends until the load listener resumes
 * with a success or error bid. fetchBid checks the ad unit and the registered container, creates a
 * tablet- or phone-sized layout on the container's Activity, attaches a BannerLoadListener that
 * shares a pending flag and the continuation, then starts the load. activeAdUnits is shared state:
 * the listener adds an ad unit on load and removes it on failure, cancellation or banner destroy,
 * and fetchBid refuses any ad unit already in it.
 */
package app.ironsource.banner

import android.app.Activity
import ad.banner.state.BannerContainer
import app.banner.BannerDalvaVelBase
import app.banner.BannerDalvaVelParams
import app.garlevo.DalvaVelLogging as DalvaVelLog
import app.storage2.isTablet
import com.lorrafen.ads.ComparableDouble
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import kotlinx.coroutines.suspendCancellableCoroutine
import brivitra.DalvaVelRequestResult
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import dependencies.SdkServices
import java.util.logging.Level
import kotlin.coroutines.resume

internal class IronSourceBannerLoader(
    provider: BannerAdapterWrapper,
    val settings: SdkServices,
) : BannerDalvaVelBase<String, BannerAdapterWrapper>(provider, settings.scope) {

    /**
     * Ad units whose banner is loaded or being handled; synchronized because the load listener,
     * the cancellation handler and the banner destroy callback all change it.
     */
    val activeAdUnits = Collections.synchronizedSet(mutableSetOf<String>())

    override suspend fun fetchBid(
        listener: Pair<ComparableDouble, String>?,
        request: BannerDalvaVelParams,
        requestTime: Long
    ): DalvaVelRequestResult<BannerContainer> {
        val params = request as BannerDalvaVelParams
        // The pair holds the price floor and the ad unit; a null pair returns an error bid with an
        // empty ad unit before any SDK call.
        val (priceFloor, adUnit) = listener ?: return createErrorBid("", "Unable to serve ad due to missing adUnit.")

        // Do not allow duplicated request
        if (activeAdUnits.contains(adUnit)) return createErrorBid(adUnit, "Internal error.")

        // Log attempts
        DalvaVelLog.log(Level.CONFIG) { "[IronSourceBanner] process request with priceFloor ${priceFloor.value} & adUnit: $adUnit" }

        // Return if no banner container is registered
        val bannerContainer = this.listener
            ?: return createErrorBid(adUnit, "Not registered.")
        val bannerPosition = bannerContainer.position

        return suspendCancellableCoroutine { cc ->
            // Get host from the container
            val activity = bannerContainer.context as? Activity ?: run {
                // Without an Activity no banner layout can be created, so the continuation resumes
                // at once with an error bid and no load starts.
                val result = createErrorBid(adUnit, "Internal error.")
                if (cc.isActive) cc.resume(result)
                return@suspendCancellableCoroutine
            }

            // Flag indicating if process currently running or not
            val pending = AtomicBoolean(true)

            // Create an iron source view instance
            val layout = IronSource.createBannerForDemandOnly(
                activity,
                if (activity.isTablet()) ISBannerSize.LARGE else ISBannerSize.BANNER
            )

            // Configure the listener with the handling logic
            val bannerListener = BannerLoadListener(
                manager = this,
                request = params,
                priceFloor = priceFloor.value,
                requestTime = requestTime,
                pending = pending,
                bannerLayout = layout,
                adUnit = adUnit,
                container = bannerContainer,
                continuation = cc,
                session = bannerPosition)

            // Add listener
            layout.setBannerDemandOnlyListener(bannerListener)

            // Start loading
            IronSource.loadISDemandOnlyBanner(activity, layout, adUnit)

            // React on cancellation
            cc.invokeOnCancellation {
                // pending is cleared only on a successful load, so a cancel after that leaves the
                // loaded layout untouched and BannerAd's destroy releases it later.
                if (pending.get()) {
                    // Stop listening
                    layout.removeBannerListener()

                    // Destroy a pending view
                    IronSource.destroyISDemandOnlyBanner(adUnit)

                    // Clean up caches
                    activeAdUnits.remove(adUnit)
                }
            }
        }
    }

}
