/*
 * canShow is defined to call isDalvaVelEnabled with the same format and strategy, so an
 * implementation writes only that method and both names agree.
 */
package networkconfig

import ad.network.config.AdNetworkConfig
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.BiddingStrategy

/**
 * The network config as the Verve (Pubnative) config names it; its format check is called
 * isDalvaVelEnabled.
 */
interface PostBidConfigBase : AdNetworkConfig {

    fun isDalvaVelEnabled(adFormat: AdFormat, biddingStrategy: BiddingStrategy): Boolean

    override fun canShow(adFormat: AdFormat, strategy: BiddingStrategy): Boolean = isDalvaVelEnabled(adFormat, strategy)
}
