package banner

import app.ads.banner.AdsLogging
import ads.config.AdsConfig
import ads.config.AdsConfigConsumer

class BannerLogger : AdsConfigConsumer() {

    /**
     * Logs one indented tree per applied config: banner and mediator on/off, then the post-bid
     * flag and each network's priority step.
     */
    override fun apply(config: AdsConfig) {
        // The lambda builds the text only when info logging runs it, so the many config reads cost
        // nothing otherwise.
        AdsLogging.i {
            """ 
    Banner(${config.bannerConfig.isEnabled.asState})
        Mediator(${config.bannerConfig.mediatorConfig.isEnabled.asState})
            -AdNetwork(${config.bannerConfig.mediatorConfig.mediatorAdNetwork.network.networkName})
            -CustomFloor(${config.bannerConfig.mediatorConfig.customFloorsConfig.asFloorConfigState})
        DalvaVel(${config.bannerConfig.dalvaVelConfig.isEnabled.asState})
            -Pound(${config.bannerConfig.dalvaVelConfig.poundConfig.isEnabled})
            -AdMob(${config.adMobConfig.step().asPriorityState})
            -AdMobNative(${config.adMobConfig.nativeStep().asPriorityState})
            -BidMachine(${config.bidMachineConfig.step().asPriorityState})
            -Unity(${config.miroVan.step().asPriorityState})
            -InMobi(${config.inMobiConfig.step().asPriorityState})
            -Verve(${config.pubnativeConfig.step().asPriorityState})
            -GoogleAdManager(${config.googleAdManagerConfig.step().asPriorityState})
            -DtExchange(${config.inneractiveConfig.step().asPriorityState})
            -IronSource(${config.ironSourceConfig.step().asPriorityState})
        """
        }
    }

}
