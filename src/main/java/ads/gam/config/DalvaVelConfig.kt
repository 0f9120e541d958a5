package ads.gam.config

import ad.network.config.AdNetworkConfig
import admanager.dalvavel.GoogleAdManagerDalvaVelConfigImpl

/**
 * Settings related to [AdNetwork.GoogleAdManager].
 */
interface DalvaVelConfig : AdNetworkConfig {

    /**
     * Get Banner dalvavel configuration.
     */
    val dalvaVelBannerConfig: GoogleAdManagerDalvaVelConfigImpl

    /**
     * Get Interstitial dalvavel configuration.
     */
    val dalvaVelInterstitialConfig: GoogleAdManagerDalvaVelConfigImpl

    /**
     * Get Rewarded dalvavel configuration.
     */
    val dalvaVelRewardedConfig: GoogleAdManagerDalvaVelConfigImpl
}
