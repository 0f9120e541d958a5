/*
 * MediatorConfig plus a timeout, load limit, bidding flag and network name.
 */
package ad.network.config

interface BannerConfigProvider : MediatorConfig {

    fun getTimeoutMillis(): Long

    fun getLoadLimit(): Int

    fun isBiddingEnabled(): Boolean

    fun getNetworkName(): String
}
