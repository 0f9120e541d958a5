package ads.bidding.rewarded

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.lorrafen.ads.AdFormat
import customfloor.CustomFloor
import impression.ImpressionId
import max.MaxImpressionData

/**
 * Logs an impression each time MAX reports paid revenue for a rewarded ad from one floor attempt.
 */
internal class RevenueListener(
    private val owner: BiddingRewardedMaxMediatorLoader,
    private val placement: ImpressionId,
    private val requestTime: Long,
    private val bidInfo: CustomFloor,
    private val networkName: String?
) : MaxAdRevenueListener {
    override fun onAdRevenuePaid(ad: MaxAd) {
        // Load time is -1 here because a paid-revenue event carries no load timestamp.
        val impressionInfo = MaxImpressionData.create(
            ad = ad,
            format = AdFormat.REWARDED,
            placement = placement,
            requestTime = requestTime,
            loadTime = -1L,
            floorInfo = bidInfo,
            networkName = networkName
        )
        // No AdAnalytics object exists on this path, so adEvents is passed as null.
        owner.maxWrapper.logImpression(
            impressionInfo = impressionInfo,
            adEvents = null
        )
    }
}
