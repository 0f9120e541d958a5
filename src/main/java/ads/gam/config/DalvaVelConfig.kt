package ads.gam.config

import ad.network.config.AdNetworkConfig
import admanager.dalvavel.GoogleAdManagerDalvaVelConfigImpl
import networkconfig.ConfigModel

/**
 * Settings related to [AdNetwork.GoogleAdManager].
 */
interface DalvaVelConfig : AdNetworkConfig, ConfigModel {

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
