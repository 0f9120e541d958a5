package ads.mediation

import com.lorrafen.ads.AdFormat
import config.AdsConfigDto

/**
 * Provides the Inneractive post-bid config map for banners
 */
internal class BannerSource(adFormat: AdFormat) : BaseMediatorSource(adFormat) {
    /**
     * Null if the config or any nested level is absent.
     */
    override fun getConfigMap(adsConfig: AdsConfigDto?) = adsConfig?.networksConfig?.inneractiveConfig?.dalvaVelConfig?.bannerSpots
}
