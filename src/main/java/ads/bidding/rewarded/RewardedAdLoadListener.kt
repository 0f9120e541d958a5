/*
 * Carries the MAX load callbacks of a single floor request back to the suspended floor loop in
 * BiddingRewardedMaxMediatorLoader by resuming the continuation it was given. On failure it stores
 * the error in owner.lastError, detaches both listeners, destroys the MAX instance and resumes
 * with a Fail. On success it builds the impression data, analytics and the MaxRewardedImpl
 * wrapper, reports the finish to the controller tracker, and resumes with a Success.
 */
package ads.bidding.rewarded

import analytics.AdAnalytics
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxRewardedAd
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.ComparableDouble
import customfloor.CustomFloor
import impression.ImpressionId
import max.MaxImpressionData
import ads.mediation.max.WaterfallMapper
import app.ads.rewarded.RewardedResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class RewardedAdLoadListener(
    private val placement: ImpressionId,
    private val requestTime: Long,
    private val owner: BiddingRewardedMaxMediatorLoader,
    private val bid: CustomFloor,
    private val networkName: String?,

    private val rewardedAd: MaxRewardedAd,
    private val continuation: CancellableContinuation<RewardedResult>
) : RewardedAdListener() {
    /**
     * Cleanup comes before resuming, so the discarded instance sends no more callbacks once the
     * loop has moved on to the next floor.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        owner.lastError = error
        rewardedAd.setListener(null)
        rewardedAd.setRevenueListener(null)
        rewardedAd.destroy()
        val result = RewardedResult.Fail(
            error.message,
            WaterfallMapper.createWaterfall(
                waterfall = error.waterfall,
                placement = placement,
                format = AdFormat.REWARDED,
                demandFilter = null
            )
        )
        // Guards against resuming a continuation that was cancelled with loadJob or has already
        // been resumed.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        val format = AdFormat.REWARDED
        val now = owner.calendar.now()
        val impressionInfo = MaxImpressionData.create(
            ad = ad,
            format = format,
            placement = placement,
            requestTime = requestTime,
            loadTime = now,
            floorInfo = bid,
            networkName = networkName
        )
        val adEvents = AdAnalytics(
            impressionInfo = impressionInfo,
            isMediationAnalyticsSupported = false,
            loggerDi = owner.loggerDi,
        )
        // Reports the finish with the winning network and revenue here, because destroy reports
        // its own finish only when its Fail completion is accepted.
        owner.controllerAttemptTracker.trackFinish(
            biddingType = owner.biddingType,
            network = impressionInfo.network,
            revenue = impressionInfo.revenue,
            errorMsg = null,
            customFloor = bid
        )
        val rewardedAdImpl = MaxRewardedImpl(
            impressionInfo = impressionInfo,
            adEvents = adEvents,
            appStateTracker = owner.sessionTracker,
            rewardedAd = rewardedAd,
            signalHolder = null,
            calendar = owner.calendar
        )
        // The bid is the ad's revenue times 1000; for example, a revenue of 0.002 gives a bid of
        // 2.0.
        val result = RewardedResult.Success(
            ad = rewardedAdImpl,
            waterfall = WaterfallMapper.createWaterfall(
                waterfall = ad.waterfall,
                placement = placement,
                format = format,
                demandFilter = null
            ),
            bid = ComparableDouble(ad.revenue * 1000.0)
        )
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
