/*
 * Feeds the generic ad-unit selector with AdMob native banner settings. Each property reads the
 * current config from di.config when accessed, and readiness comes from the network's isReady
 * flag.
 */
package ads.admob.nativebanner

import ad.network.config.DalvaVelConfigSpec
import ads.admob.AdMobAdNetwork as AdMobProviderDi
import ads.admob.config.AdMobDalvaVelBannerNativeConfigImpl as AdMobDalvaVelConfig
import bidding.AdUnitSelector
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import java.util.SortedMap

internal class AdMobNativeBannerDalvaVelFactory(
    val di: AdMobProviderDi
) : AdUnitSelector<String>() {

    override val adNetwork: AdNetwork = AdNetwork.AdMobNativeDalvaVel

    override fun getConfig(): DalvaVelConfigSpec = getAdMobDalvaVelConfig().asConfigSpec()

    fun getAdMobDalvaVelConfig(): AdMobDalvaVelConfig = di.config.dalvaVelNativeBannerConfig

    override val isEnabled: Boolean get() = getAdMobDalvaVelConfig().isEnabled

    override val isInitialized: Boolean get() = di.isReady

    /**
     * The adapter uses each key's value as the request price floor.
     */
    override fun getAdUnits(): SortedMap<ComparableDouble, String> = getAdMobDalvaVelConfig().adUnitIds
}
