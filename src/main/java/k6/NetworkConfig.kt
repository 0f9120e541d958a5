/*
 * Bridges two method names for one format check.
 */
package k6

import ad.network.config.AdNetworkConfig
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.BiddingStrategy

/**
 * The network config as the Ogury config names it; its format check is called isEnabledFor.
 */
interface NetworkConfig : AdNetworkConfig {

    fun isEnabledFor(adFormat: AdFormat, biddingStrategy: BiddingStrategy): Boolean

    /**
     * Implementers write only isEnabledFor; canShow forwards both arguments unchanged, so the two
     * agree unless canShow is overridden as well.
     */
    override fun canShow(adFormat: AdFormat, strategy: BiddingStrategy): Boolean = isEnabledFor(adFormat, strategy)
}
