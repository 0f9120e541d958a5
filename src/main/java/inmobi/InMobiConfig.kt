/*
 * Describes InMobi settings: an account id plus a separate DalvaVel config for each of the banner,
 * interstitial and rewarded formats.
 */
package inmobi

import ad.network.config.AdNetworkConfig
import dalvavel.inmobi.InMobiDalvaVelConfig
import networkconfig.ConfigModel

interface InMobiConfig : AdNetworkConfig, ConfigModel {

    /**
     * InMobi account identifier.
     */
    val id: String

    fun getDalvaVelBannerConfig(): InMobiDalvaVelConfig

    fun getDalvaVelInterstitialConfig(): InMobiDalvaVelConfig

    fun getDalvaVelRewardedConfig(): InMobiDalvaVelConfig
}
