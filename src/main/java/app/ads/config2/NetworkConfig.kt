package app.ads.config2

import config.AdConfig
import app.ironsource.IronSourceDalvaVelConfigImpl

/**
 * Network settings with one post-bid config for each ad format plus the app key.
 */
interface NetworkConfig : AdConfig {
    val dalvaVelBannerConfig: IronSourceDalvaVelConfigImpl

    val dalvaVelInterstitialConfig: IronSourceDalvaVelConfigImpl

    val dalvaVelRewardedConfig: IronSourceDalvaVelConfigImpl

    val appKey: String
}
