/*
 * Holds banner mediation settings as plain data: the switch, both ad unit ids, the second-unit
 * switch values and extra params.
 */
package ads.mediation.config

import ads.config.PlacementConfig

internal data class MaxBannerMediatorConfigImpl(
    override val isEnabled: Boolean,
    override val adUnitId: String,
    override val adUnitIdSwitchEnabled: Boolean,
    override val adUnitIdSecond: String,
    override val adUnitIdSwitchImpressionsCount: Int,
    override val adUnitIdSwitchBackTimeoutSeconds: Long,
    override val extraParams: Map<String, String>,
) : BannerConfig {

    /**
     * Fixed to the empty placement config and declared outside the constructor, so it plays no
     * part in equals, hashCode or toString.
     */
    override val placementConfig: PlacementConfig = PlacementConfig.EMPTY
}
