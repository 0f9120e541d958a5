/*
 * Supplies the rewarded instance-id map, keyed by Double, to the shared config builder in the base
 * adapter.
 */
package app.ads.mediation

import com.lorrafen.ads.AdFormat as AdType
import config.AdsConfigDto
import java.util.NavigableMap

/**
 * Rv ironsource adapter.
 */
internal class RewardedAdapter(adType: AdType) : BaseNetworkAdapter(adType) {

    /**
     * Yields null when the ads config or any section on the way is null.
     */
    override fun createMediatorMap(adsConfigDto: AdsConfigDto?): NavigableMap<Double, String>? {
        return adsConfigDto?.networksConfig
            ?.ironSourceConfig
            ?.dalvaVelConfig
            ?.rewardedInstanceIds
    }
}
