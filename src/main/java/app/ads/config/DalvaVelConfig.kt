/*
 * Describes an ad network's configuration: an id plus separate settings for banner, interstitial
 * and rewarded formats.
 */
package app.ads.config

import adnetwork.NetworkConfig
import ads.inneractive.InneractiveDalvaVelConfigImpl
import networkconfig.ConfigModel

interface DalvaVelConfig : NetworkConfig, ConfigModel {
    val id: String

    val dalvaVelBannerConfig: InneractiveDalvaVelConfigImpl

    val dalvaVelInterstitialConfig: InneractiveDalvaVelConfigImpl

    val dalvaVelRewardedConfig: InneractiveDalvaVelConfigImpl
}
