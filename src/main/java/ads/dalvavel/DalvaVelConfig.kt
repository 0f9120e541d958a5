/*
 * Contract for a DalvaVel network config: the shared network and config-model members plus one
 * setting per format, with the native banner typed as the concrete implementation.
 */
package ads.dalvavel

import adconfig.AdNetworkConfig
import ads.admob.config.AdMobDalvaVelBannerNativeConfigImpl
import ads.admob.config.AdMobDalvaVelConfig
import networkconfig.ConfigModel

internal interface DalvaVelConfig : AdNetworkConfig, ConfigModel {
    val dalvaVelBannerConfig: AdMobDalvaVelConfig
    val dalvaVelInterstitialConfig: AdMobDalvaVelConfig
    val dalvaVelRewardedConfig: AdMobDalvaVelConfig
    val dalvaVelNativeBannerConfig: AdMobDalvaVelBannerNativeConfigImpl
}
