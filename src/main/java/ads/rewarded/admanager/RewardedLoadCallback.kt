/*
 * Receives the outcome of one RewardedAd.load call and resumes the suspended fetchBid with it. On
 * success it builds the impression, the analytics and an AdManagerRewardedImpl, and wraps them
 * through loader.success at the requested price floor. On failure it wraps the SDK's message
 * through loader.fail. Both paths stop once the continuation is no longer active, so a cancelled
 * request gets no result.
 */
package ads.rewarded.admanager

import ads.model.AdImpressionBase as AdImpression
import ads.rewarded.RewardedAdAnalytics
import app.rewarded.RewardedDalvaVelParams
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import brivitra.DalvaVelRequestResult
import ads.rewarded.subscription.RewardedAd2

internal class RewardedLoadCallback(
    private val continuation: CancellableContinuation<DalvaVelRequestResult<RewardedAd2>>,
    private val loader: AdManagerRewardedLoader,
    private val request: RewardedDalvaVelParams,
    private val priceFloor: Double,
    private val requestTimeMillis: Long,
    private val adUnitId: String
) : RewardedAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        // Returning early skips building a failure result nobody is waiting for.
        if (!continuation.isActive) return

        val result = loader.fail(adUnitId, error.message)
        // Checked again because the continuation may be cancelled while the result is being built.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoaded(ad: RewardedAd) {
        if (!continuation.isActive) return

        // The impression's price is the floor the request was made at, its duration is the passed
        // requestTimeMillis, and its placement is the SDK response id.
        val impression = AdImpression(
            adType = loader.adFormat,
            id = request.impressionId,
            price = priceFloor,
            duration = requestTimeMillis,
            createdAt = loader.clock.now(),
            network = loader.provider.adNetwork,
            adUnitOverride = adUnitId,
            networkPlacement = ad.responseInfo.responseId
        )

        val analytics = RewardedAdAnalytics(impression, revenueEnabled = true, source = loader.componentSource)

        val rewardedImpl =
            AdManagerRewardedImpl(impression, analytics, ad, loader.sessionTracker)

        // The wrapper already owns the SDK ad and its full screen callback, so a result dropped
        // after cancellation leaves that ad undisplayed.
        val result = loader.success(
            adUnit = adUnitId,
            price = priceFloor,
            ad = rewardedImpl
        )

        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
