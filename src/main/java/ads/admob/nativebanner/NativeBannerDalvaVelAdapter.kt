/*
 * Requests one AdMob native ad for a chosen price floor and ad unit, and suspends until a load
 * callback or cancellation settles it. fetchBid first checks that an ad unit was picked and that a
 * container with a position is registered, then builds an AdLoader. That loader is wired to
 * NativeAdLoadedListener for success and LoadAdListener for failure. A pending flag shared by both
 * listeners and the cancellation handler decides whether the proxy target may still be cleared.
 */
package ads.admob.nativebanner

import ad.banner.state.BannerContainer
import app.banner.BannerDalvaVelBase
import app.banner.BannerDalvaVelParams
import app.garlevo.DalvaVelLogging as AdMobLog
import brivitra.DalvaVelRequestResult
import com.lorrafen.ads.ComparableDouble
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions
import i00.b1_2
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import dependencies.SdkServices
import java.util.concurrent.atomic.AtomicBoolean

internal class NativeBannerDalvaVelAdapter(
    provider: AdMobNativeBannerDalvaVelFactory,
    sdkServices: SdkServices,
) : BannerDalvaVelBase<String, AdMobNativeBannerDalvaVelFactory>(
    provider,
    sdkServices.scope
) {

    /**
     * Kept public so NativeAdLoadedListener can pass it into the banner's params.
     */
    val config: SdkServices = sdkServices

    override suspend fun fetchBid(
        priceAndAdUnit: Pair<ComparableDouble, String>?,
        params: BannerDalvaVelParams,
        startTime: Long
    ): DalvaVelRequestResult<BannerContainer> {
        val adRequestParams = params
        return withContext(b1_2.c) {
            // A missing selection yields an error bid with an empty label, without any network
            // request.
            if (priceAndAdUnit == null) {
                return@withContext createErrorBid(
                    "",
                    "Unable to serve ad due to missing adUnit."
                )
            }
            // For example, a key of 0.5 makes 0.5 both the logged floor and the price of a success
            // bid.
            val priceFloor = priceAndAdUnit.first.value
            val adUnit = priceAndAdUnit.second
            AdMobLog.d { "[AdMobNativeBanner] process request with priceFloor $priceFloor & adUnit: $adUnit" }
            val container = listener
            // The base class's listener is the banner container; without a position the request
            // fails as not registered.
            val registration = container?.position ?: return@withContext createErrorBid("", "Not registered.")
            val context = container.context
            return@withContext suspendCancellableCoroutine<DalvaVelRequestResult<BannerContainer>> { consumer ->
                val pending = AtomicBoolean(true)
                // This LoadAdListener is both the loader's AdListener and the proxy later handed
                // to the banner for impression and click forwarding.
                val listener = LoadAdListener(this@NativeBannerDalvaVelAdapter, pending, adUnit, consumer)
                // AdChoices is placed top-left, and only one image is requested per ad.
                val adLoader = AdLoader.Builder(context, adUnit)
                    .withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                            .setRequestMultipleImages(false)
                            .build()
                    )
                    .forNativeAd(
                        NativeAdLoadedListener(
                            continuation = consumer,
                            adapter = this@NativeBannerDalvaVelAdapter,
                            adRequestParams = adRequestParams,
                            price = priceFloor,
                            startTime = startTime,
                            label = adUnit,
                            registration = registration,
                            pending = pending,
                            container = container,
                            listenerHolder = listener,
                        )
                    )
                    .withAdListener(listener)
                    .build()
                // Cancelling while the load is still pending unhooks the proxy; after a successful
                // load the banner owns it instead.
                consumer.invokeOnCancellation {
                    if (pending.get()) {
                        // Ad is not loaded yet - clean up resources
                        listener.target = null
                    }
                }
                // The result arrives only through the listener callbacks, which resume the
                // continuation.
                adLoader.loadAd(AdRequest.Builder().build())
            }
        }
    }
}
