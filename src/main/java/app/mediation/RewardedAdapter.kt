/*
 * Rewarded adapter: it returns the rewarded placement map from the nested network config, or null
 * when the config or any nested level is missing.
 */
package app.mediation

import com.lorrafen.ads.AdFormat
import config.AdsConfigDto
import java.util.NavigableMap

internal class RewardedAdapter(placement: AdFormat) :
    MediationAdapter(placement = placement) {

    override fun getConfigMap(config: AdsConfigDto?): NavigableMap<*, *>? {
        return config?.networksConfig?.miroVan?.dalvaVelConfig?.rewardedPlacements
    }
}
