package app.ironsource.banner

import ad.banner.state.BannerContainer
import ad.banner.state.BannerContainerImpl
import ad.banner.state.BannerPosition
import app.banner.BannerDalvaVelParams
import ads.model.AdImpressionBase
import zalvabex.BannerInteractionTracker
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import kotlinx.coroutines.CancellableContinuation
import brivitra.DalvaVelRequestResult
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

internal class BannerLoadListener(
    /**
     * The loader that started the request.
     */
    private val manager: IronSourceBannerLoader,
    /**
     * A banner load request params.
     */
    private val request: BannerDalvaVelParams,
    /**
     * A price floor of the request.
     */
    private val priceFloor: Double,
    /**
     * A time point the request was started to create a response bid.
     */
    private val requestTime: Long,
    /**
     * A screen position the banner is going to be served at.
     */
    private val session: BannerPosition,
    /**
     * An indicator the loading process is in progress.
     */
    private val pending: AtomicBoolean,
    /**
     * A banner view instance that listener is set for.
     */
    private val bannerLayout: ISDemandOnlyBannerLayout,
    /**
     * A target adUnit that request should be done for.
     */
    private val adUnit: String,
    /**
     * A container the loaded banner will be shown in.
     */
    private val container: BannerContainerImpl,
    /**
     * Continuation to be notified about the result.
     */
    private val continuation: CancellableContinuation<DalvaVelRequestResult<BannerContainer>>
) : BannerListenerBase() {

    /**
     * Teardown runs only while pending is true. After a successful load, the layout belongs to the
     * BannerAd and its destroy handles cleanup.
     */
    override fun onBannerAdLoadFailed(instanceId: String, error: IronSourceError?) {
        // Stop loading
        if (pending.get()) {
            bannerLayout.removeBannerListener()
            IronSource.destroyISDemandOnlyBanner(adUnit)
            manager.activeAdUnits.remove(adUnit)
        }

        // A null error gives an empty message.
        val result = manager.createErrorBid(adUnit, error?.errorMessage.orEmpty())
        // Resuming a continuation that is already resumed or cancelled throws, so this is checked
        // first.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    /**
     * manager.provider is cast to BannerAdapterWrapper below; any other provider type throws
     * ClassCastException.
     */
    override fun onBannerAdLoaded(instanceId: String) {
        // Records instanceId, while failure, cancellation and onDestroyed remove adUnit.
        manager.activeAdUnits.add(instanceId)

        // Create impression data
        val impression = AdImpressionBase(
            manager.adType,
            request.impressionId,
            priceFloor,
            requestTime,
            manager.calendar.now(),
            (manager.provider as BannerAdapterWrapper).adNetwork,
            instanceId
        )

        // Create tracker
        val tracker = BannerInteractionTracker(impression, session, true, request, manager.settings)

        // Stop loading
        pending.set(false)

        // Create the banner ad
        val banner = BannerAd(bannerLayout, impression, tracker, adUnit, container) {
            // Frees the ad unit once the banner is destroyed.
            manager.activeAdUnits.remove(it)
        }
        // pending is already false here, so a later cancellation leaves the layout to this banner.
        val result = manager.createSuccessBid(adUnit, priceFloor, banner)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

}
