/*
 * An implementation supplies only isEnabledFor; canShow from the base interface forwards the same
 * format and strategy to it.
 */
package adconfig

import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.BiddingStrategy

/**
 * The network config as the AdMob post-bid config names it: [ad.network.config.AdNetworkConfig]
 * with its format check called isEnabledFor.
 */
internal interface AdNetworkConfig : ad.network.config.AdNetworkConfig {

    fun isEnabledFor(adFormat: AdFormat, strategy: BiddingStrategy): Boolean

    override fun canShow(adFormat: AdFormat, strategy: BiddingStrategy): Boolean = isEnabledFor(adFormat, strategy)
}
