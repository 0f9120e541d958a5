package app.interstitial

import ads.config.AdsConfig
import ads.config.AdsConfigConsumer
import app.interstitiallogging.InterstitialLogging
import java.util.logging.Level

/**
 * Logging changed interstitial config.
 */
internal class InterstitialConfigLogger : AdsConfigConsumer() {
    /**
     * Prints the whole interstitial tree, with the mediator, post-bid and each network's step
     * priority, on every config change.
     */
    override fun apply(config: AdsConfig) {
        val level = Level.INFO
        // The large string is built only when interstitial logging is enabled.
        if (InterstitialLogging.isEnabled) {
            InterstitialLogging.logger.log(
                level,
                """ 
    Interstitial(${config.interstitialConfig.isEnabled.mapState()})
        Mediator(${config.interstitialConfig.mediatorConfig.isEnabled.mapState()})
            -AdNetwork(${config.interstitialConfig.mediatorConfig.mediatorAdNetwork.network.networkName})
            -CustomFloor(${config.interstitialConfig.mediatorConfig.customFloorsConfig.mapFloorConfig()})
            -Reuse(${config.interstitialConfig.mediatorConfig.isMediatorReuse.mapState()})
            -MultiPlacement(${config.interstitialConfig.mediatorConfig.adFormat.isMultiPlacement.mapState()})
        DalvaVel(${config.interstitialConfig.dalvaVelConfig.isEnabled.mapState()})
            -Reuse(${config.interstitialConfig.dalvaVelConfig.isReuseEnabled})
            -Pound(${config.interstitialConfig.dalvaVelConfig.poundConfig.isEnabled})
            -AdMob(${config.adMobConfig.interstitialConfig.mapStepPriority()})
            -BidMachine(${config.bidMachineConfig.interstitialConfig.mapStepPriority()})
            -DtExchange(${config.inneractiveConfig.interstitialConfig.mapStepPriority()})
            -Unity(${config.miroVan.interstitialConfig.mapStepPriority()})
            -IronSource(${config.ironSourceConfig.interstitialConfig.mapStepPriority()})
            -InMobi(${config.inMobiConfig.interstitialConfig.mapStepPriority()})
            -Verve(${config.pubnativeConfig.interstitialConfig.mapStepPriority()})
            -GoogleAdManager(${config.googleAdManagerConfig.interstitialConfig.mapStepPriority()})
        """
            )
        }
    }
}
