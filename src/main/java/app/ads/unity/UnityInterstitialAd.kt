/*
 * Unity network wrapper whose post-bid config is re-read from source.config's interstitial config
 * on each access.
 */
package app.ads.unity

import app.unityads.UnityAdNetwork
import ads.unity.bidding.UnityDalvaVelNetwork
import unity.postbid.PostBidConfigImpl

internal class UnityInterstitialAd(
    network: UnityAdNetwork
) : UnityDalvaVelNetwork(network) {
    override val dalvaVelConfig: PostBidConfigImpl
        get() = source.config.dalvaVelInterstitialConfig
}
