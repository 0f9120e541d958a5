package ads.admob.nativebanner

import ads.admob.config.AdMobDalvaVelConfig
import admobdi.AdMobProviderDi
import admobprovider.AdMobDalvaVelProvider
import com.lorrafen.ads.AdNetwork
import postbidconfig.DalvaVelConfigSpec

/**
 * Supplies the AdMob native post-bid network and config to the adapter, which casts its provider
 * to this type.
 */
class AdMobNativeBannerDalvaVelFactory(
    di: AdMobProviderDi
) : AdMobDalvaVelProvider(di) {

    override val adNetwork: AdNetwork = AdNetwork.AdMobNativeDalvaVel

    /**
     * Both config getters return the same native banner post-bid config, typed for each use.
     */
    override fun getDalvaVelConfig(): DalvaVelConfigSpec = di.getAdMobConfig().getNativeBannerDalvaVelConfig()

    override fun getAdMobDalvaVelConfig(): AdMobDalvaVelConfig = di.getAdMobConfig().getNativeBannerDalvaVelConfig()
}
