/*
 * A banner config that answers every query with a fixed value: zero timeout and load limit,
 * bidding and the unit disabled, the default format and empty strings.
 */
package ad.network.config

import ads.config.PlacementConfig

internal class BannerSource(private val fallback: ConfigStore
) : BannerConfigProvider, MediatorConfig
{
    override fun getTimeoutMillis(): Long = 0

    override fun getLoadLimit(): Int = 0

    override fun isBiddingEnabled() = false

    override fun getFormat(): PlacementConfig = PlacementConfig.DEFAULT

    override fun getNetworkName(): String = ""

    override fun getAdUnitId(): String = ""

    override fun isEnabled(): Boolean = false
}
