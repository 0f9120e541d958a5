/*
 * Receives the outcome of one AdMob banner load started by AdMobBannerLoader and resumes that
 * loader's suspended request, while it is still active, with a success or error bid. On success it
 * packages the view into an AdMobBanner with impression data and an interaction tracker. It then
 * clears the shared flag so the cancellation handler and failure path leave the view alone, and
 * hands later view events to BannerAdListener.
 */
package ads.admob2

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import ads.model.AdImpressionBase
import ad.analytics.impression.AdMobAnalytics
import ad.banner.state.BannerPosition
import app.banner.BannerDalvaVelParams
import zalvabex.BannerInteractionTracker
import kotlinx.coroutines.CancellableContinuation
import brivitra.DalvaVelRequestResult
import ad.banner.state.BannerContainer
import ad.analytics.impression.logPaidEvent
import app.storage2.detachView
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

internal class AdMobBannerLoadListener(
    private val loader: AdMobBannerLoader,
    private val request: BannerDalvaVelParams,
    private val adView: AdView,
    private val priceFloor: Double,
    private val requestTime: Long,
    private val adUnitId: String,
    private val adapterSession: BannerPosition,
    private val loaded: AtomicBoolean,
    private val continuation: CancellableContinuation<DalvaVelRequestResult<BannerContainer>>
) : AdListener() {

    override fun onAdLoaded() {
        val impressionData = AdImpressionBase(
            adType = loader.adFormat,
            id = request.impressionId,
            price = priceFloor,
            duration = requestTime,
            createdAt = loader.calendar.now(),
            network = loader.provider.adNetwork,
            adUnitOverride = adUnitId,
            networkPlacement = adView.responseInfo?.responseId
        )
        val loadedAd = AdMobBanner(
            adInfo = impressionData,
            listener = BannerInteractionTracker(
                adData = impressionData,
                position = adapterSession,
                revenueEnabled = true,
                loadParams = request,
                di = loader.adConfig
            )
        )
        // From here the view belongs to loadedAd, so a later cancellation or failure callback must
        // not destroy it.
        loaded.set(false)
        val adMobLogger: AdMobAnalytics = loader.provider.network.adapter
        loadedAd.adView = adView
        adView.responseInfo?.let {
            // paid events are only reported when the response has adapter responses
            if (!it.adapterResponses.isNullOrEmpty()) {
                adView.setOnPaidEventListener { adValue -> adMobLogger.logPaidEvent(adView, adValue) }
            }
        }
        // Replacing the listener sends further callbacks from this view to the banner instead of
        // back into this load logic.
        adView.adListener = BannerAdListener(loadedAd)
        val result = loader.createSuccessBid(adUnitId, priceFloor, loadedAd)
        // Skipped when the continuation was cancelled or already resumed, so the caller never gets
        // a second result.
        if (continuation.isActive) continuation.resume(result)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // The error bid carries the SDK's error message; the view is destroyed first only if the
        // shared flag is still true.
        val isSuccess = loaded.get()
        if (isSuccess) {
            adView.destroy()
            adView.detachView(true)
        }
        val dalvaVelResult = loader.createErrorBid(adUnitId, loadAdError.message)
        if (continuation.isActive) continuation.resume(dalvaVelResult)
    }
}
