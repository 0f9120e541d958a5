package app.unityads2

import ads.unity.bidding.UnityDalvaVelNetwork
import app.unityads.UnityAdNetwork
import unity.postbid.PostBidConfigImpl

/**
 * Specification of {@link UnityDalvaVelNetwork} for instantiate
 * post bid rewarded
 */
internal class UnityRewardedAd(
    network: UnityAdNetwork,
) : UnityDalvaVelNetwork(network) {
    /**
     * Rewarded post-bid uses the rewarded section of the dependency config.
     */
    override val dalvaVelConfig: PostBidConfigImpl
        get() = source.config.dalvaVelRewardedConfig
}
