/*
 * Both secondary constructors copy the enabled flag and the auction config unchanged, one from
 * properties and one from getter methods. As a data class, two instances are equal when both
 * fields are.
 */
package pricing

import ad.network.config.AuctionConfig

/**
 * A network's post-bid for one format as the config loggers print it: on/off and its auction
 * step and priority. Built from either form of the per-format post-bid settings.
 */
internal data class AdPriceStepConfig(val isEnabled: Boolean, val stepPriority: AuctionConfig) {

    constructor(config: dalvavel.DalvaVelConfigSpec) : this(config.isEnabled, config.auctionConfig)

    constructor(config: ad.network.config.DalvaVelConfigSpec) : this(config.isEnabled(), config.getAuctionConfig())
}
