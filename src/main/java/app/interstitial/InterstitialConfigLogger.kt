/*
 * Writes a multi-line, indented summary of the interstitial setup each time an ads config is
 * applied, but only when ads logging is enabled. The summary lists the interstitial and mediator
 * switches, the mediator network name, custom floors, and the reuse and multi-placement flags. It
 * then lists the DalvaVel switches and one price-step priority line per ad network, each built by
 * wrapping that network's interstitial DalvaVel config in AdPriceStepConfig.
 */
package app.interstitial

import ads.config.AdsConfig
import ads.config.AdsConfigConsumer
import app.ads.banner.AdsLogging as InterstitialLogging
import pricing.AdPriceStepConfig
import java.util.logging.Level

/**
 * Logging changed interstitial config.
 */
internal class InterstitialConfigLogger : AdsConfigConsumer() {
    override fun apply(config: AdsConfig) {
        val level = Level.INFO
        // The check comes before the string is built, so the long chain of config lookups and the
        // AdPriceStepConfig wrappers are evaluated only when logging is enabled.
        if (InterstitialLogging.isEnabled) {
            // The raw string keeps its indentation and its leading and trailing newlines, so the
            // output starts with a line holding a single space. The DalvaVel Reuse and Pound
            // entries print raw booleans, while the other switches go through describeState.
            InterstitialLogging.logger.log(
                level,
                """ 
    Interstitial(${config.interstitialConfig.isEnabled.describeState()})
        Mediator(${config.interstitialConfig.mediatorConfig.isEnabled.describeState()})
            -AdNetwork(${config.interstitialConfig.mediatorConfig.mediatorAdNetwork.network.networkName})
            -CustomFloor(${config.interstitialConfig.mediatorConfig.customFloorsConfig.describeFloorConfig()})
            -Reuse(${config.interstitialConfig.mediatorConfig.isMediatorReuse.describeState()})
            -MultiPlacement(${config.interstitialConfig.mediatorConfig.adFormat.isMultiPlacement.describeState()})
        DalvaVel(${config.interstitialConfig.dalvaVelConfig.isEnabled.describeState()})
            -Reuse(${config.interstitialConfig.dalvaVelConfig.isReuseEnabled})
            -Pound(${config.interstitialConfig.dalvaVelConfig.poundConfig.isEnabled})
            -AdMob(${AdPriceStepConfig(config.adMobConfig.dalvaVelInterstitialConfig).describeStepPriority()})
            -BidMachine(${AdPriceStepConfig(config.bidMachineConfig.dalvaVelInterstitialConfig).describeStepPriority()})
            -DtExchange(${AdPriceStepConfig(config.inneractiveConfig.dalvaVelInterstitialConfig).describeStepPriority()})
            -Unity(${AdPriceStepConfig(config.miroVan.dalvaVelInterstitialConfig).describeStepPriority()})
            -IronSource(${AdPriceStepConfig(config.ironSourceConfig.dalvaVelInterstitialConfig).describeStepPriority()})
            -InMobi(${AdPriceStepConfig(config.inMobiConfig.getDalvaVelInterstitialConfig()).describeStepPriority()})
            -Verve(${AdPriceStepConfig(config.pubnativeConfig.getInterstitialConfig()).describeStepPriority()})
            -GoogleAdManager(${AdPriceStepConfig(config.googleAdManagerConfig.dalvaVelInterstitialConfig).describeStepPriority()})
        """
            )
        }
    }
}
