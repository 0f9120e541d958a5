package app.inmobi

import ads.model.AdImpressionBase
import ads.tracking.InterstitialEventTracker
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import interstitial.InterstitialDalvaVelParams
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import brivitra.DalvaVelRequestResult

/**
 * Resumes the continuation at most once, with either a success or a failure result.
 */
internal class InMobiLoadListener(
    private val continuation: CancellableContinuation<DalvaVelRequestResult>,
    private val loader: InMobiInterstitialLoader,
    private val request: InterstitialDalvaVelParams,
    private val placementId: Long,
    private val priceFloor: Double,
    private val startTime: Long
) : InterstitialAdEventListener() {

    override fun onAdLoadSucceeded(
        ad: InMobiInterstitial,
        adMetaInfo: AdMetaInfo
    ) {
        // Callbacks that arrive after cancellation are dropped.
        if (!continuation.isActive) return

        val adInfo = AdImpressionBase(
            adFormat = loader.adFormat,
            impressionId = request.impressionId,
            priceFloor = priceFloor,
            requestDateMs = startTime,
            responseDateMs = loader.clock.now(),
            adNetwork = loader.settings.adNetwork,
            adUnit = placementId.toString(),
            creativeId = adMetaInfo.creativeID,
        )

        // The eCPM is reported as the price floor the placement was requested at.
        val result = loader.success(
            dalvaVelId = placementId.toString(),
            ecpm = priceFloor,
            ad = InMobiInterstitialAd(
                adInfo = adInfo,
                listener = InterstitialEventTracker(
                    adInfo = adInfo,
                    isAutoReported = true,
                    config = loader.config
                )
            ).also {
                it.inMobiAd = ad
                // Replaces this load listener on the SDK ad, so display callbacks reach the
                // created ad.
                ad.setListener(InMobiAdEventListener(it))
            }
        )

        // Checked again because the coroutine may have been cancelled while the result was being
        // built.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoadFailed(
        ad: InMobiInterstitial,
        status: InMobiAdRequestStatus
    ) {
        if (!continuation.isActive) return

        val result = loader.fail(
            dalvaVelId = placementId.toString(),
            error = status.message
        )

        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
