/*
 * Bid request parameters for one banner impression, whose banner info also serves as the request's
 * config.
 */
package app.banner

import ad.banner.state.AdPlacementSource
import ads.model.ImpressionId
import banner.size.BannerInfoProvider
import brivitra.BidRequestParams

internal data class BannerDalvaVelParams(
    val impressionId: ImpressionId,
    override val placement: String,
    val bannerInfo: BannerInfoProvider,
) : BidRequestParams, AdPlacementSource {
    override val config: BannerInfoProvider
        get() = bannerInfo
}
