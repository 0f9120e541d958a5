/*
 * Receives the outcome of one InMobi banner load and resumes the suspended fetchBid coroutine with
 * either an error bid or a success bid that wraps a BannerAd. It shares the loaded flag with the
 * loader's cancellation handler. A true flag means the load still owns the banner and must destroy
 * it on failure or cancellation; success sets the flag to false when the banner passes to the
 * BannerAd. Each callback checks continuation.isActive before resuming, so a callback that arrives
 * after cancellation or after an earlier resume is dropped.
 */
package ads.inmobi2

import ad.banner.state.BannerContainer
import ad.banner.state.BannerContainerImpl
import ad.banner.state.BannerPosition
import ads.model.AdImpressionBase
import app.banner.BannerDalvaVelParams
import zalvabex.BannerInteractionTracker
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener
import kotlinx.coroutines.CancellableContinuation
import brivitra.DalvaVelRequestResult
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

internal class BannerLoadListener(
    private val loader: BannerLoader,
    private val request: BannerDalvaVelParams,
    private val placementId: Long,
    private val priceFloor: Double,
    private val requestTime: Long,
    private val adContainer: BannerPosition,
    private val loaded: AtomicBoolean,
    private val banner: InMobiBanner,
    private val context: BannerContainerImpl,
    private val continuation: CancellableContinuation<DalvaVelRequestResult<BannerContainer>>,
) : BannerAdEventListener() {

    override fun onAdLoadFailed(ad: InMobiBanner, adRequestStatus: InMobiAdRequestStatus) {
        // The banner is destroyed only while the load still owns it. After a success has handed it
        // to a BannerAd, a later failure leaves it alone.
        if (loaded.get()) {
            banner.destroy()
        }

        val result = loader.createErrorBid(
            adUnit = placementId.toString(),
            errorMessage = adRequestStatus.message
        )
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoadSucceeded(ad: InMobiBanner, adMetaInfo: AdMetaInfo) {
        val impressionData = AdImpressionBase(
            loader.adType,
            request.impressionId,
            priceFloor,
            requestTime,
            loader.calendar.now(),
            (loader.provider as BannerAdProvider).adNetwork,
            placementId.toString(),
            adMetaInfo.creativeID
        )

        val interactionTracker = BannerInteractionTracker(
            impressionData,
            adContainer,
            true,
            request,
            loader.dependencies
        )

        // The flag is cleared before the BannerAd is built, so a cancellation that arrives from
        // now on no longer destroys the banner the winning ad will show.
        loaded.set(false)

        val winner = BannerAd(
            banner = banner,
            impressionData = impressionData,
            interactionTracker = interactionTracker,
            container = context
        )
        val result = loader.createSuccessBid(
            adUnit = placementId.toString(),
            price = priceFloor,
            ad = winner
        )
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
