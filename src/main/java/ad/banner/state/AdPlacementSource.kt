package ad.banner.state

import banner.size.BannerInfoProvider

/**
 * Supplies the banner config together with the placement name it applies to.
 */
interface AdPlacementSource {
    fun getConfig(): BannerInfoProvider
    fun getPlacement(): String
}
