/*
 * Lets Unity-side network configs answer the shared canShow check through their own isAllowed.
 * canShow forwards its arguments there unchanged.
 */
package adnetwork

import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.BiddingStrategy

/**
 * The network config as the Unity config names it; its format check is called isAllowed.
 */
internal interface AdNetworkConfig : ad.network.config.AdNetworkConfig {

    fun isAllowed(adFormat: AdFormat, strategy: BiddingStrategy): Boolean

    override fun canShow(adFormat: AdFormat, strategy: BiddingStrategy): Boolean = isAllowed(adFormat, strategy)
}
