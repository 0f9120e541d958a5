package app.bidmachine

import networkconfig.AuctionConfig
import networkconfig.PostBidConfigSpec

/**
 * Plain holder of the enabled flag and auction config; data class equality compares both fields.
 */
data class BidMachineDalvaVelConfigImpl(
    private val isEnabled: Boolean,
    private val auctionConfig: AuctionConfig
) : PostBidConfigSpec {

    override fun isEnabled(): Boolean {
        return isEnabled
    }

    override fun getAuctionConfig(): AuctionConfig {
        return auctionConfig
    }
}
