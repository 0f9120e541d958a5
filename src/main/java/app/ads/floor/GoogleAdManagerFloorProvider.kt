/*
 * Builds a bidding config from the mediator config's rewarded-bidding ad unit, floors and wait
 * flag; a null config at any level yields a disabled config with an empty ad unit id.
 */
package app.ads.floor

import ads.mediation.config.MaxBiddingConfigImpl
import defaults.ConfigDefaults
import config.AdsConfigDto

internal class GoogleAdManagerFloorProvider : BidFloorProvider() {

    override fun parseConfig(config: AdsConfigDto?): MaxBiddingConfigImpl {
        val mediatorConfig = config?.networksConfig?.maxConfig?.mediatorConfig

        val adUnitId = mediatorConfig?.rewardedBiddingAdUnit
        val ecpmFloors = mediatorConfig?.rewardedBiddingFloors
        // Enabled only when both the ad unit id and the raw floor list are non-empty.
        val enabled = !adUnitId.isNullOrEmpty() && !ecpmFloors.isNullOrEmpty()

        val waitBidding = ConfigDefaults.toBoolean(false, mediatorConfig?.rewardedWaitBidding)

        // toPriceFloors drops floors under 0.01 after isEnabled was decided.
        return MaxBiddingConfigImpl(
            biddingAdUnitId = adUnitId.orEmpty(),
            isEnabled = enabled,
            floors = ecpmFloors.toPriceFloors(),
            waitBidding = waitBidding,
        )
    }
}
