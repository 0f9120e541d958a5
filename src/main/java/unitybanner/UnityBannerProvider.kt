/*
 * Supplies the Unity bidding network with the banner post-bid configuration, read from the
 * source's config on every access.
 */
package unitybanner

import app.unityads.UnityAdNetwork
import ads.unity.bidding.UnityDalvaVelNetwork
import unity.postbid.PostBidConfigImpl

internal class UnityBannerProvider(
    unityAdNetwork: UnityAdNetwork,
) : UnityDalvaVelNetwork(unityAdNetwork) {
    override val dalvaVelConfig: PostBidConfigImpl
        get() = source.config.dalvaVelBannerConfig
}
