package app.ads.floor

import ads.mediation.config.MaxBiddingConfigImpl
import app.ranges.RangeUtils
import config.AdsConfigDto

class GoogleAdManagerFloorProvider : BidFloorProvider() {

    /**
     * Uses the rewarded* fields; a null config gives an empty unit id, no floors and enabled
     * false.
     */
    override fun parseConfig(config: AdsConfigDto?): MaxBiddingConfigImpl {
        val mediatorConfig = config?.networksConfig?.maxConfig?.mediatorConfig

        val adUnitId = mediatorConfig?.rewardedBiddingAdUnit
        val ecpmFloors = mediatorConfig?.rewardedBiddingFloors
        // Checked on the raw list, so enabled can be true even if every floor is below 0.01.
        val enabled = !adUnitId.isNullOrEmpty() && !ecpmFloors.isNullOrEmpty()

        val waitBidding = RangeUtils.toBooleanOrDefault(false, mediatorConfig?.rewardedWaitBidding)

        return MaxBiddingConfigImpl(
            adUnitId = adUnitId.orEmpty(),
            enabled = enabled,
            ecpmFloors = ecpmFloors.toPriceFloors(),
            waitBidding = waitBidding,
        )
    }
}
