/*
 * Pairs a banner size provider with a placement string.
 */
package ad.banner.state

import banner.size.BannerInfoProvider

internal interface AdPlacementSource {
    val config: BannerInfoProvider
    val placement: String
}
