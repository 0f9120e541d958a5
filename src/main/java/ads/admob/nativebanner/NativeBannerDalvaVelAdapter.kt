package ads.admob.nativebanner

import admoblog.AdMobLog
import admobpostbid.AdMobDalvaVelAdapterParams
import bidding.AdBidderResult
import bidding.BidRequestParams
import com.lorrafen.ads.ComparableDouble
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions
import i00.b1_2
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import dalvavel.DalvaVelAdapter
import dalvavel.DalvaVelRequestParams
import sdk.SdkServices
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

class NativeBannerDalvaVelAdapter(
    adapterParams: AdMobDalvaVelAdapterParams
) : DalvaVelAdapter<String, AdMobNativeBannerDalvaVelFactory>(
    adapterParams.adFormat,
    adapterParams.providerDi.sdkServices.analytics
) {

    /**
     * Exposed so NativeAdLoadedListener can pass it into BannerAdParams.
     */
    val config: SdkServices = adapterParams.providerDi.sdkServices

    override suspend fun loadInternal(
        priceAndAdUnit: Pair<ComparableDouble, String>?,
        params: BidRequestParams,
        startTime: Long
    ): AdBidderResult {
        val adRequestParams = params as DalvaVelRequestParams
        // The whole load runs on the b1_2.c context.
        return withContext(b1_2.c) {
            // A missing price and ad unit ends the request with a failure and an empty label.
            if (priceAndAdUnit == null) {
                return@withContext fail(
                    "",
                    "Unable to serve ad due to missing adUnit."
                )
            }
            val priceFloor = priceAndAdUnit.first.value
            val adUnit = priceAndAdUnit.second
            if (AdMobLog.isEnabled) {
                AdMobLog.logger.log(
                    Level.CONFIG,
                    "[AdMobNativeBanner] process request with priceFloor $priceFloor & adUnit: $adUnit"
                )
            }
            val container = bannerContainer
            // Without a registered container there is no placement or context, so the request
            // fails before any SDK call.
            val registration = container?.placement ?: return@withContext fail("", "Not registered.")
            val context = container.context
            // Suspends until one of the listeners resumes; both check isActive, so a late second
            // callback does not resume twice.
            return@withContext suspendCancellableCoroutine { consumer ->
                val pending = AtomicBoolean(true)
                val listener = LoadAdListener(this@NativeBannerDalvaVelAdapter, pending, adUnit, consumer)
                // Requests a single image with AdChoices at top left; the same listener handles
                // load failures and, after success, clicks and impressions.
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
                // Clears the listener target only while still loading; once a banner exists, it
                // owns the listener and clears it in destroy().
                consumer.invokeOnCancellation {
                    if (pending.get()) {
                        // Ad is not loaded yet - clean up resources
                        listener.target = null
                    }
                }
                // Started only after the cancellation handler is registered, so an early
                // cancellation is still cleaned up.
                adLoader.loadAd(AdRequest.Builder().build())
            }
        }
    }
}
