/*
 * Holds one snapshot of every ad setting as a data class implementing AdsConfig, so equals,
 * hashCode, copy and toString all come from the constructor fields below.
 */
package ads.config

import com.lorrafen.ads.MediationSdkSupport
import ads.mediation.config.MediationConfig
import app.ads.config2.MediatorConfig
import ads.dalvavel.AdMobConfigImpl
import ads.amazon.AmazonConfigImpl
import dalvavel.bidmachine.BidMachineDalvaVelConfig
import mirovan.MiroVanImpl
import app.ads.config2.NetworkConfig as IronSourceConfig
import inmobi.InMobiConfigImpl
import app.pubnative.PubnativeConfigImpl
import ads.gam.config.GoogleAdManagerConfigImpl
import app.ads.config.InneractiveConfigImpl as InneractiveConfig
import network.ogury.OguryConfigImpl
import banner.BannerConfig
import app.interstitial.InterstitialConfigImpl
import rewarded.RewardedConfig
import app.analytics4.AnalyticsConfigImpl
import app.testing.TestingConfigImpl

/**
 * Several properties are declared with concrete Impl types instead of the interface types, which
 * Kotlin allows as a covariant override of a read-only val: code holding AdsConfigImpl sees the
 * concrete classes, while AdsConfig users see the interface types. In this file IronSourceConfig
 * is an import alias for app.ads.config2.NetworkConfig, and InneractiveConfig is an alias for
 * InneractiveConfigImpl. Because it is a data class, copy can replace one network's settings and
 * keep the rest.
 */
internal data class AdsConfigImpl(
    override val isEnabled: Boolean,
    override val mediatorNetwork: MediationSdkSupport,
    override val maxConfig: MediationConfig,
    override val levelPlayConfig: MediatorConfig,
    override val adMobConfig: AdMobConfigImpl,
    override val amazonConfig: AmazonConfigImpl,
    override val bidMachineConfig: BidMachineDalvaVelConfig,
    override val miroVan: MiroVanImpl,
    override val ironSourceConfig: IronSourceConfig,
    override val inMobiConfig: InMobiConfigImpl,
    override val pubnativeConfig: PubnativeConfigImpl,
    override val googleAdManagerConfig: GoogleAdManagerConfigImpl,
    override val inneractiveConfig: InneractiveConfig,
    override val oguryConfig: OguryConfigImpl,
    override val bannerConfig: BannerConfig,
    override val interstitialConfig: InterstitialConfigImpl,
    override val rewardedConfig: RewardedConfig,
    override val analyticsConfig: AnalyticsConfigImpl,
    override val testingConfig: TestingConfigImpl
) : AdsConfig
