/*
 * Adds a custom floor to the banner info and placement required by BannerLoadParams.
 */
package ads.banner

import adbanner.BannerLoadParams
import bannerinfo.BannerInfo
import floor.CustomFloor

data class BannerMediatorParams(
    val customFloor: CustomFloor,
    override val bannerInfo: BannerInfo,
    override val placement: String
) : BannerLoadParams
