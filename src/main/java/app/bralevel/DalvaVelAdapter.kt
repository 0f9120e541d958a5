package app.bralevel

import app.fyber.FyberInterstitialInitializer
import ads.inneractive.InneractiveDalvaVelConfigImpl
import bidding.AdUnitSelector
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import java.util.SortedMap

abstract class DalvaVelAdapter(
    private val adapterConfig: FyberInterstitialInitializer
) : AdUnitSelector<String>() {

    private val adNetwork = AdNetwork.InneractiveDalvaVel

    abstract override fun getConfig(): InneractiveDalvaVelConfigImpl

    /**
     * Placement ids keyed by price floor. The sorted map keeps them ordered by floor for unit
     * selection.
     */
    override fun getAdUnits(): SortedMap<ComparableDouble, String> =
        getConfig().placementIds

    override fun getAdNetwork(): AdNetwork = adNetwork

    override fun isEnabled() = getConfig().isEnabled()

    /**
     * Readiness comes from the shared initializer, not from this adapter's config.
     */
    override fun isInitialized(): Boolean {
        return adapterConfig.isInitialized()
    }
}
