/*
 * A full mediation config assembled from typed parts. The banner and mediator configs are kept
 * private and exposed through the interface-typed interConfig, bannerConfig and rewardedConfig,
 * which the enabled checks in MediationConfig then read. Because data class equality covers every
 * constructor parameter, two configs compare equal only when all parts match, including the
 * private ones.
 */
package ads.mediation.config

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.MediationSdkSupport

internal data class MaxConfigImpl(
    override val isEnabled: Boolean,
    private val bannerMediatorConfig: MaxBannerMediatorConfigImpl,
    private val interMediatorConfig: MaxMediatorConfigImpl,
    private val rewardedMediatorConfig: MaxMediatorConfigImpl,
    override val sdkExtraParams: Map<String, String>,
    override val bannerDisabledNetworks: Set<AdNetwork>,
    override val interDisabledNetworks: Set<AdNetwork>,
    override val rewardedDisabledNetworks: Set<AdNetwork>,
    override val isCreativeDebuggerEnabled: Boolean,
    override val interBiddingConfig: BiddingConfig,
    override val rewardedBiddingConfig: BiddingConfig,
    /**
     * Selective init is disabled.
     */
    override val isSelectiveInitEnabled: Boolean = false
) : MediationConfig {

    override val interConfig: MediatorConfig = interMediatorConfig

    override val bannerConfig: BannerConfig = bannerMediatorConfig

    override val rewardedConfig: MediatorConfig = rewardedMediatorConfig

    /**
     * Fixed to MAX rather than taken from the constructor, so it is not part of equality.
     */
    override val mediationSdkSupport = MediationSdkSupport.ApplovinMaxSupport
}
