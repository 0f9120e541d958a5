/*
 * Builds a mediation config with everything switched off. The master switch, both bidding configs
 * and every mediator report disabled, with no SDK extra params and no blocked networks. Each
 * ConfigStore() call creates its own instance, so the interstitial, rewarded and banner parts do
 * not share one store object.
 */
package ads.mediation.config

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.MediationSdkSupport
import k6.BannerSource
import k6.ConfigStore

internal class DefaultMediationConfig : MediationConfig {

    private val bannerSource = BannerSource(ConfigStore())
    /**
     * The banner part reads its placement config live from this source's store, so banner
     * placement settings still come from the store while the banner stays disabled.
     */
    private val bannerFallbackConfig = FallbackBannerConfig(bannerSource)

    override val interConfig: MediatorConfig = EmptyMediatorConfig(ConfigStore())
    override val bannerConfig: BannerConfig = bannerFallbackConfig
    override val rewardedConfig: MediatorConfig = EmptyMediatorConfig(ConfigStore())

    override val interBiddingConfig: BiddingConfig = EmptyBiddingConfig()
    override val rewardedBiddingConfig: BiddingConfig = EmptyBiddingConfig()

    override val isEnabled: Boolean = false

    override val sdkExtraParams: Map<String, String> = emptyMap()

    override val bannerDisabledNetworks: Set<AdNetwork> = emptySet()

    override val interDisabledNetworks: Set<AdNetwork> = emptySet()

    override val rewardedDisabledNetworks: Set<AdNetwork> = emptySet()

    override val isCreativeDebuggerEnabled: Boolean = false

    override val isSelectiveInitEnabled: Boolean = false

    /**
     * Reports MAX SDK support even though mediation is off here.
     */
    override val mediationSdkSupport = MediationSdkSupport.ApplovinMaxSupport
}
