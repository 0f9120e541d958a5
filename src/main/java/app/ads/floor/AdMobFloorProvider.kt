package app.ads.floor

import ads.mediation.config.MaxBiddingConfigImpl
import app.ranges.RangeUtils
import config.AdsConfigDto

class AdMobFloorProvider : BidFloorProvider() {

    /**
     * Uses the inter* fields; a null config gives an empty unit id, no floors and enabled false.
     */
    override fun parseConfig(config: AdsConfigDto?): MaxBiddingConfigImpl {
        val mediatorConfig = config?.networksConfig?.maxConfig?.mediatorConfig

        val adUnitId = mediatorConfig?.interBiddingAdUnit
        val ecpmFloors = mediatorConfig?.interBiddingFloors
        // Checked on the raw list, so enabled can be true even if every floor is below 0.01.
        val enabled = !adUnitId.isNullOrEmpty() && !ecpmFloors.isNullOrEmpty()

        val waitBidding = RangeUtils.toBooleanOrDefault(false, mediatorConfig?.interWaitBidding)

        return MaxBiddingConfigImpl(
            adUnitId = adUnitId.orEmpty(),
            enabled = enabled,
            ecpmFloors = ecpmFloors.toPriceFloors(),
            waitBidding = waitBidding,
        )
    }
}
