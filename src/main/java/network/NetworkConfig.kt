/*
 * canShow from AdNetworkConfig is defined here to call supports, so an implementation writes only
 * supports and both names give the same answer.
 */
package network

import ad.network.config.AdNetworkConfig
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.BiddingStrategy

/**
 * The network config as the Amazon config names it; its format check is called supports.
 */
interface NetworkConfig : AdNetworkConfig {

    fun supports(adFormat: AdFormat, biddingStrategy: BiddingStrategy): Boolean

    override fun canShow(adFormat: AdFormat, strategy: BiddingStrategy): Boolean = supports(adFormat, strategy)
}
