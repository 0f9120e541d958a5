package dalvavel

import ad.network.config.AuctionConfig

/**
 * A network's post-bid settings for one ad format, in property form (the getter form is
 * [ad.network.config.DalvaVelConfigSpec]).
 */
interface DalvaVelConfigSpec {
    val isEnabled: Boolean
    val auctionConfig: AuctionConfig
}
