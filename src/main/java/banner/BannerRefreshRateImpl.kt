/*
 * Refresh timing config with per-network show times that fall back to a default.
 */
package banner

import com.lorrafen.ads.AdNetwork

data class BannerRefreshRateImpl(
    override val defaultTimeShowMillis: Long,
    private val timeShowMillisByNetwork: Map<AdNetwork, Long>,
    override val precacheTimeLoadMillis: Long,
    override val switchBarrier: Int,
) : BannerRefreshRate {

    /**
     * The network is unified before lookup; a null or unmapped network gets defaultTimeShowMillis.
     */
    override fun getTimeShowMillis(network: AdNetwork?): Long =
        network?.unifyAdNetwork()?.let { timeShowMillisByNetwork[it] } ?: defaultTimeShowMillis

}
