/*
 * Holds a fixed enabled flag and auction config and returns them unchanged through the
 * DalvaVelConfigSpec getters.
 */
package app.bidmachine

import ad.network.config.AuctionConfig
import ad.network.config.DalvaVelConfigSpec

data class BidMachineDalvaVelConfigImpl(
    private val isEnabled: Boolean,
    private val auctionConfig: AuctionConfig
) : DalvaVelConfigSpec {

    override fun isEnabled(): Boolean {
        return isEnabled
    }

    override fun getAuctionConfig(): AuctionConfig {
        return auctionConfig
    }
}
