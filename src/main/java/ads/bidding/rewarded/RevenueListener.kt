/*
 * Forwards paid-revenue events from a MAX rewarded ad to the owner's MaxWrapper as impression
 * data. Each instance belongs to one floor request: the placement, request time, floor info and
 * network name it was built with are copied into every impression. The request time fills the
 * display timestamp, and -1 fills the hide timestamp.
 */
package ads.bidding.rewarded

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.lorrafen.ads.AdFormat
import app.floor.CustomFloor
import ads.model.ImpressionId
import ads.mediation.max.AdImpressionInfo as MaxImpressionData

internal class RevenueListener(
    private val owner: MaxRewardedMediatorLoader,
    private val placement: ImpressionId,
    private val requestTime: Long,
    private val bidInfo: CustomFloor,
    private val networkName: String?
) : MaxAdRevenueListener {
    override fun onAdRevenuePaid(ad: MaxAd) {
        val impressionInfo = MaxImpressionData.create(
            ad = ad,
            adType = AdFormat.REWARDED,
            id = placement,
            displayTimestampMillis = requestTime,
            hideTimestampMillis = -1L,
            customFloor = bidInfo,
            networkPlacementId = networkName
        )
        // A rewarded ad has no banner info, so none is passed.
        owner.maxWrapper.trackImpression(
            impression = impressionInfo,
            bannerInfo = null
        )
    }
}
