/*
 * Handles a successful native load by building the impression data and banner params, then an
 * AdMobNativeBanner, and resumes the waiting request coroutine with a success bid. It shares the
 * pending flag with LoadAdListener and the adapter's cancellation handler. It also passes the same
 * LoadAdListener on to the banner, so that listener's proxy forwards events to the banner
 * afterwards.
 */
package ads.admob.nativebanner

import ad.banner.state.BannerContainer as BannerResult
import ad.banner.state.BannerContainerImpl as BannerContainer
import ad.banner.state.BannerPosition as BannerPlacement
import zalvabex.BannerInteractionTracker as BannerAdParams
import brivitra.DalvaVelRequestResult
import com.google.android.gms.ads.nativead.NativeAd
import ads.model.AdImpressionBase
import kotlinx.coroutines.CancellableContinuation
import app.banner.BannerDalvaVelParams as DalvaVelRequestParams
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

internal class NativeAdLoadedListener(
    private val continuation: CancellableContinuation<DalvaVelRequestResult<BannerResult>>,
    private val adapter: NativeBannerDalvaVelAdapter,
    private val adRequestParams: DalvaVelRequestParams,
    private val price: Double,
    private val startTime: Long,
    private val label: String,
    private val registration: BannerPlacement,
    private val pending: AtomicBoolean,
    private val container: BannerContainer,
    private val listenerHolder: LoadAdListener,
) : NativeAd.OnNativeAdLoadedListener {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // When the request coroutine is no longer active, nothing will own this ad, so it is
        // destroyed here instead of leaking.
        if (!continuation.isActive) {
            // Abort if job has been cancelled
            nativeAd.destroy()
            return
        }
        // The load finish time is taken from the adapter's calendar, alongside the request start
        // time. The bid price is the price floor the ad unit was chosen for.
        val impressionBase = AdImpressionBase(
            adapter.adFormat,
            adRequestParams.impressionId,
            price,
            startTime,
            adapter.calendar.now(),
            (adapter.provider as AdMobNativeBannerDalvaVelFactory).adNetwork,
            adUnitOverride = label,
            networkPlacement = nativeAd.responseInfo?.responseId,
        )
        val adParams = BannerAdParams(
            impressionBase,
            registration,
            true,
            adRequestParams,
            adapter.config
        )
        // From here on, failure and cancellation paths leave the proxy target alone. The banner
        // built next sets that target to its own listener.
        pending.set(false)
        val resultBanner = (adapter.provider as AdMobNativeBannerDalvaVelFactory)
            .getAdMobDalvaVelConfig()
            .let {
                // Template choice and full-width layout both come from the current native banner
                // config, with isSmart mapping to fullWidth.
                AdMobNativeBanner(
                    template = it.template,
                    impressionBase = impressionBase,
                    adParams = adParams,
                    container = container,
                    nativeAd = nativeAd,
                    listenerHolder = listenerHolder,
                    fullWidth = it.isSmart
                )
            }
        val result = adapter.createSuccessBid(label, price, resultBanner)
        // Resumes only if the request is still active at this point.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
