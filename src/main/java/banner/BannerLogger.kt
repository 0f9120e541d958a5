/*
 * Writes an info log of banner ad settings each time apply is called with an ads config. It reads
 * the banner flag, the mediator network and floor setup, then each network's banner price-step
 * settings, wrapping each in AdPriceStepConfig to describe its step priority.
 */
package banner

import app.ads.banner.AdsLogging
import ads.config.AdsConfig
import ads.config.AdsConfigConsumer
import pricing.AdPriceStepConfig

internal class BannerLogger : AdsConfigConsumer() {

    /**
     * Reads everything from the passed config; the raw string keeps its leading spaces, so the
     * indentation shows Mediator and DalvaVel nested under Banner and the networks nested under
     * each.
     */
    override fun apply(config: AdsConfig) {
        AdsLogging.i {
            """ 
    Banner(${config.bannerConfig.isEnabled.describeState()})
        Mediator(${config.bannerConfig.mediatorConfig.isEnabled.describeState()})
            -AdNetwork(${config.bannerConfig.mediatorConfig.mediatorAdNetwork.network.networkName})
            -CustomFloor(${config.bannerConfig.mediatorConfig.customFloorsConfig.describeFloorConfig()})
        DalvaVel(${config.bannerConfig.dalvaVelConfig.isEnabled.describeState()})
            -Pound(${config.bannerConfig.dalvaVelConfig.poundConfig.isEnabled})
            -AdMob(${AdPriceStepConfig(config.adMobConfig.dalvaVelBannerConfig).describeStepPriority()})
            -AdMobNative(${AdPriceStepConfig(config.adMobConfig.dalvaVelNativeBannerConfig).describeStepPriority()})
            -BidMachine(${AdPriceStepConfig(config.bidMachineConfig.dalvaVelBannerConfig).describeStepPriority()})
            -Unity(${AdPriceStepConfig(config.miroVan.dalvaVelBannerConfig).describeStepPriority()})
            -InMobi(${AdPriceStepConfig(config.inMobiConfig.getDalvaVelBannerConfig()).describeStepPriority()})
            -Verve(${AdPriceStepConfig(config.pubnativeConfig.getBannerConfig()).describeStepPriority()})
            -GoogleAdManager(${AdPriceStepConfig(config.googleAdManagerConfig.dalvaVelBannerConfig).describeStepPriority()})
            -DtExchange(${AdPriceStepConfig(config.inneractiveConfig.dalvaVelBannerConfig).describeStepPriority()})
            -IronSource(${AdPriceStepConfig(config.ironSourceConfig.dalvaVelBannerConfig).describeStepPriority()})
        """
        }
    }

}
