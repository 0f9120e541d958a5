package app.ads.unity

import app.unityads.UnityAdNetwork
import networks.AdBase
import unity.postbid.PostBidConfigImpl

/**
 * Unity interstitial network entry whose post-bid settings always come from the network config.
 */
internal class UnityInterstitialAd(
    network: UnityAdNetwork
) : AdBase(network) {
    override val dalvaVelConfig: PostBidConfigImpl
        get() = network.config.dalvaVelConfig
}
