/*
 * Turns the SDK's load outcome for one request into a post-bid result and resumes the waiting
 * coroutine. On success it builds the impression record, the analytics state and the
 * AdMobRewardedAd wrapper. On failure it unlinks itself from the load wrapper first.
 */
package ads.admob.rewarded

import ads.rewarded.RewardedAdAnalytics as AdState
import app.rewarded.RewardedDalvaVelParams
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import ads.model.AdImpressionBase
import kotlinx.coroutines.CancellableContinuation
import brivitra.DalvaVelRequestResult as DalvaVelResult
import ads.rewarded.subscription.RewardedAd2 as Ad
import kotlin.coroutines.resume

internal class RewardLoadContinuation(
    private val loader: AdMobRewardedLoader,
    private val request: RewardedDalvaVelParams,
    private val priceFloor: Double,
    private val requestTime: Long,
    private val adUnitId: String,
    private val continuation: CancellableContinuation<DalvaVelResult<Ad>>,
    private val loadCallback: RewardedLoadCallback
) : RewardedAdLoadCallback() {
    /**
     * The impression keeps the request time and takes clock.now() as the load-finish time. The
     * SDK's responseId goes into the impression, and the ad is reported as a success at the bid's
     * floor.
     */
    override fun onAdLoaded(ad: RewardedAd) = with(loader) {
        val adImpressionBase = AdImpressionBase(
            adFormat,
            request.impressionId,
            priceFloor,
            requestTime,
            clock.now(),
            provider.adNetwork,
            adUnitId,
            ad.responseInfo.responseId
        )

        val adState = AdState(adImpressionBase, true, componentSource)
        val rewardedAd = AdMobRewardedAd(adImpressionBase, adState, provider.dependencies.adMobLogger, ad, sessionTracker)

        val result = success(adUnitId, priceFloor, rewardedAd)

        // The isActive check stops a cancelled or already-completed request from being resumed
        // again.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) = with(loader) {
        // Unlinking here means any further SDK call through the wrapper is ignored.
        loadCallback.callback = null
        val result = fail(adUnitId, loadAdError.message)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
