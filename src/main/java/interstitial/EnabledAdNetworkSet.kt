/*
 * Narrows the registry's networks to those the post-bid settings enable.
 */
package interstitial

import bidding.AdNetworkSet
import settings.PostBidSettings

internal class EnabledAdNetworkSet(
    networks: InterstitialNetworkRegistry,
    adNetworkFilter: PostBidSettings
) : AdNetworkSet<InterstitialNetwork> {

    /**
     * Filtered once at construction, so later settings changes are not reflected here.
     */
    private val enabledNetworks: Set<InterstitialNetwork> =
        networks.networks.filter { adNetworkFilter.adNetworks.isEnabled(it.adNetwork) }.toSet()

    override val networks: Set<InterstitialNetwork>
        get() = enabledNetworks
}
