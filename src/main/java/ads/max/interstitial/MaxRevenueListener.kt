/*
 * Forwards each paid-revenue callback of a MAX interstitial to networkConfig.trackImpression, as
 * impression info built from the request's placement, floor, start time and network id.
 */
package ads.max.interstitial

import ads.mediation.max.AdImpressionInfo
import ads.model.ImpressionId
import app.floor.CustomFloor
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.lorrafen.ads.AdFormat

internal class MaxRevenueListener(
    private val loader: MaxInterstitialMediatorLoader,
    private val placement: ImpressionId,
    private val startTime: Long,
    private val attemptInfo: CustomFloor,
    private val network: String?
) : MaxAdRevenueListener {
    override fun onAdRevenuePaid(ad: MaxAd) {
        // Display time is the request start time and hide time is a fixed -1.
        val impressionInfo = AdImpressionInfo.Factory.create(
            ad = ad,
            adType = AdFormat.INTERSTITIAL,
            id = placement,
            displayTimestampMillis = startTime,
            hideTimestampMillis = -1,
            customFloor = attemptInfo,
            networkPlacementId = network
        )
        loader.networkConfig.trackImpression(impressionInfo, null)
    }
}
