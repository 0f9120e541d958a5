/*
 * Concrete Amazon network config that carries the app key, mediator and three slot configs, and
 * reports itself as the Amazon network.
 */
package ads.amazon

import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.BiddingStrategy
import com.lorrafen.ads.MediationSdkSupport

data class AmazonConfigImpl(
    private val enabled: Boolean,
    override val appKey: String,
    override val mediatorNetwork: MediationSdkSupport,
    override val bannerConfig: AmazonAdTypeConfig,
    override val interstitialConfig: AmazonAdTypeConfig,
    override val rewardedConfig: AmazonAdTypeConfig
) : AmazonConfig {

    override val adNetwork: AdNetwork = AdNetwork.Amazon

    /**
     * Exposes the private constructor flag, so the data class's equality and copy still cover it.
     */
    override val isEnabled: Boolean get() = enabled

    /**
     * Returns false for every format and strategy, so a caller that filters networks through this
     * check never selects this config.
     */
    override fun supports(adFormat: AdFormat, biddingStrategy: BiddingStrategy): Boolean = false

    override fun toString(): String {
        return "AmazonConfigImpl(isEnabled=$enabled, appKey=$appKey, mediatorNetwork=$mediatorNetwork, bannerConfig=$bannerConfig, interstitialConfig=$interstitialConfig, rewardedConfig=$rewardedConfig)"
    }

}
