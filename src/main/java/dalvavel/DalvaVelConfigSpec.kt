/*
 * Lets a property-form post-bid spec hand out the getter form on demand, through an anonymous
 * adapter that reads this object's properties on every call.
 */
package dalvavel

import ad.network.config.AuctionConfig

/**
 * A network's post-bid settings for one ad format, in property form (the getter form is
 * [ad.network.config.DalvaVelConfigSpec]).
 */
interface DalvaVelConfigSpec {
    val isEnabled: Boolean
    val auctionConfig: AuctionConfig

    /**
     * The same settings in the getter form the post-bid auction reads from its providers
     * (bidding.AdUnitSource.getConfig); read live, so a new config applies at once.
     */
    fun asConfigSpec(): ad.network.config.DalvaVelConfigSpec = object : ad.network.config.DalvaVelConfigSpec {
        override fun getAuctionConfig(): AuctionConfig = auctionConfig

        // The qualifier picks the outer property, not this object's own isEnabled.
        override fun isEnabled(): Boolean = this@DalvaVelConfigSpec.isEnabled
    }
}
