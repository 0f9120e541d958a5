package mirovan

import adnetwork.AdNetworkConfig
import networkconfig.ConfigModel
import unity.postbid.PostBidConfigImpl

/**
 * Unity configuration.
 */
internal interface MiroVan : AdNetworkConfig, ConfigModel {
    /**
     * Identifier of the Unity game, exposed alongside the three per-format post-bid configs.
     */
    val gameId: String

    /**
     * Post-bid config for banner.
     */
    val dalvaVelBannerConfig: PostBidConfigImpl

    /**
     * Post-bid config for interstitial.
     */
    val dalvaVelInterstitialConfig: PostBidConfigImpl

    /**
     * Post-bid config for rewarded.
     */
    val dalvaVelRewardedConfig: PostBidConfigImpl
}
