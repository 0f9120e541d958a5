/*
 * Pairs an auction step and priority config with an enabled flag.
 */
package ad.network.config

interface DalvaVelConfigSpec {

    fun getAuctionConfig(): AuctionConfig

    fun isEnabled(): Boolean
}
