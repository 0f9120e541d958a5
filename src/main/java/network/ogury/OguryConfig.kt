/*
 * Describes Ogury settings: an asset key plus a separate DalvaVel config for each ad format.
 */
package network.ogury

import k6.NetworkConfig
import networkconfig.ConfigModel

interface OguryConfig : NetworkConfig, ConfigModel {
    fun getBannerConfig(): OguryDalvaVelConfigImpl

    fun getInterstitialConfig(): OguryDalvaVelConfigImpl

    fun getRewardedConfig(): OguryDalvaVelConfigImpl

    val assetKey: String
}
