/*
 * Describes Amazon network settings: an app key, the mediation SDK it runs under, and one slot
 * config per format.
 */
package ads.amazon

import com.lorrafen.ads.MediationSdkSupport
import network.NetworkConfig
import networkconfig.ConfigModel

interface AmazonConfig : NetworkConfig, ConfigModel {

    val mediatorNetwork: MediationSdkSupport
    val appKey: String

    val bannerConfig: AmazonAdTypeConfig
    val interstitialConfig: AmazonAdTypeConfig
    val rewardedConfig: AmazonAdTypeConfig

}
