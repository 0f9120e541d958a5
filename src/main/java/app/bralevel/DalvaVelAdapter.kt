/*
 * Maps one InneractiveDalvaVel configuration onto the AdUnitSelector contract; subclasses supply
 * it through dalvaVelConfig, which the config, ad unit and enabled getters call anew on each
 * access.
 */
package app.bralevel

import app.fyber.FyberInterstitialInitializer
import ads.inneractive.InneractiveDalvaVelConfigImpl
import bidding.AdUnitSelector
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import java.util.SortedMap

internal abstract class DalvaVelAdapter(
    val adapterConfig: FyberInterstitialInitializer
) : AdUnitSelector<String>() {

    override val adNetwork: AdNetwork = AdNetwork.InneractiveDalvaVel

    abstract fun dalvaVelConfig(): InneractiveDalvaVelConfigImpl

    override fun getConfig() = dalvaVelConfig().asConfigSpec()

    override fun getAdUnits(): SortedMap<ComparableDouble, String> =
        dalvaVelConfig().placementIds

    override val isEnabled: Boolean get() = dalvaVelConfig().isEnabled

    /**
     * Readiness comes from the initializer passed in, not from the config.
     */
    override val isInitialized: Boolean
        get() = adapterConfig.isReady
}
