/*
 * Describes a network's ad configuration with an app key and one IronSource-typed config each for
 * banner, interstitial and rewarded.
 */
package app.ads.config2

import config.AdConfig
import app.ironsource.IronSourceDalvaVelConfigImpl
import networkconfig.ConfigModel

interface NetworkConfig : AdConfig, ConfigModel {
    val dalvaVelBannerConfig: IronSourceDalvaVelConfigImpl

    val dalvaVelInterstitialConfig: IronSourceDalvaVelConfigImpl

    val dalvaVelRewardedConfig: IronSourceDalvaVelConfigImpl

    val appKey: String
}
