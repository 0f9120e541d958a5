package ads.config

import app.interstitial.InterstitialConfig
import com.lorrafen.ads.MediationSdkSupport
import rewarded.RewardedConfig
import banner.BannerConfig
import inmobi.InMobiConfig
import app.analytics4.AnalyticsConfig
import ads.amazon.AmazonConfig
import app.testing.TestingConfig
import mirovan.MiroVan
import app.ads.config2.MediatorConfig
import ads.gam.config.DalvaVelConfig as GoogleAdManagerConfig
import app.ads.config2.NetworkConfig
import ads.mediation.config.MediationConfig
import network.ogury.OguryConfig
import ads.dalvavel.DalvaVelConfig as AdMobConfig
import dalvavel.bidmachine.BidMachineConfig
import app.pubnative.DalvaVelConfig as PubnativeConfig
import app.ads.config.DalvaVelConfig as InneractiveDalvaVelConfig

/**
 * This is the read-only view of the ads configuration that consumers receive. Each network and ad
 * format has its own section, and the field types are interfaces so that implementations stay
 * internal.
 */
internal interface AdsConfig {

    /**
     * Determines whether ads are enabled.
     */
    val isEnabled: Boolean

    /**
     * Selected a mediation ad network
     */
    val mediatorNetwork: MediationSdkSupport

    /**
     * Configuration of a Max mediator
     */
    val maxConfig: MediationConfig

    /**
     * Configuration of a LevelPlay mediator
     */
    val levelPlayConfig: MediatorConfig

    /**
     * Configuration of an AdMob network
     */
    val adMobConfig: AdMobConfig

    /**
     * Configuration of an Amazon network
     */
    val amazonConfig: AmazonConfig

    /**
     * Configuration of a BidMachine network
     */
    val bidMachineConfig: BidMachineConfig

    /**
     * Configuration of a Unity network
     */
    val miroVan: MiroVan

    /**
     * Configuration of an IronSource network
     */
    val ironSourceConfig: NetworkConfig

    /**
     * Configuration of an InMobi network
     */
    val inMobiConfig: InMobiConfig

    /**
     * Configuration of a PubNative network
     */
    val pubnativeConfig: PubnativeConfig

    /**
     * Configuration of a GAM network
     */
    val googleAdManagerConfig: GoogleAdManagerConfig

    /**
     * Configuration of an Inneractive network
     */
    val inneractiveConfig: InneractiveDalvaVelConfig

    /**
     * Configuration of an Ogury network
     */
    val oguryConfig: OguryConfig

    /**
     * Banner ad configuration
     */
    val bannerConfig: BannerConfig

    /**
     * Interstitial ad configuration
     */
    val interstitialConfig: InterstitialConfig

    /**
     * Rewarded ad configuration
     */
    val rewardedConfig: RewardedConfig

    /**
     * Analytics configuration.
     */
    val analyticsConfig: AnalyticsConfig

    /**
     * Test configuration.
     */
    val testingConfig: TestingConfig
}
