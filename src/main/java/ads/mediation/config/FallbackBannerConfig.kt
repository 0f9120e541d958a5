/*
 * A banner config that is disabled, with its second-unit switching turned off and every ad unit id
 * empty or zeroed. Only its placement config carries real data, and that is read from the banner
 * source's store on each access.
 */
package ads.mediation.config

import ads.config.PlacementConfig
import k6.BannerConfigProvider
import k6.BannerSource

internal class FallbackBannerConfig(
    private val bannerSource: BannerSource
) : BannerConfig, BannerConfigProvider {

    /**
     * Always disabled.
     */
    override val isEnabled: Boolean = false

    override val adUnitIdSwitchEnabled: Boolean = false

    override val adUnitIdSecond: String = ""

    override val adUnitIdSwitchImpressionsCount: Int = 0

    override val adUnitIdSwitchBackTimeoutSeconds: Long = 0

    override val extraParams: Map<String, String> = emptyMap()

    /**
     * This is a getter, not a stored value, so each read returns whatever placement config the
     * store holds at that moment.
     */
    override val placementConfig: PlacementConfig
        get() = bannerSource.configStore.placementConfig

    override val adUnitId: String = ""
}
