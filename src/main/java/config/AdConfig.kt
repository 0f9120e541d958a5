/*
 * Lets an implementer supply only isAdEnabled; canShow is a default that passes both arguments
 * through unchanged.
 */
package config

import ad.network.config.AdNetworkConfig
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.BiddingStrategy

/**
 * The network config as the IronSource config names it; its format check is called isAdEnabled.
 */
interface AdConfig : AdNetworkConfig {

    fun isAdEnabled(adType: AdFormat, strategy: BiddingStrategy): Boolean

    /**
     * An implementer that also overrides canShow bypasses isAdEnabled.
     */
    override fun canShow(adFormat: AdFormat, strategy: BiddingStrategy): Boolean = isAdEnabled(adFormat, strategy)
}
