package ads.brivitra

import admanager.dalvavel.GoogleAdManagerDalvaVelConfigImpl
import ads.provider.AdNetworkProvider
import bidding.AdUnitSelector
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import java.util.SortedMap

abstract class BaseDalvaVelNetwork(
    private val provider: AdNetworkProvider
) : AdUnitSelector<String>() {

    /**
     * The network is fixed for every subclass.
     */
    override val adNetwork: AdNetwork
        get() = AdNetwork.GoogleAdManagerDalvaVel

    /**
     * adUnits and isEnabled are read from config on each access, never cached here.
     */
    override val adUnits: SortedMap<ComparableDouble, String>
        get() = config.adUnitIds

    override val isEnabled: Boolean
        get() = config.isEnabled

    override fun isInitialized(): Boolean = provider.isInitialized

    abstract val config: GoogleAdManagerDalvaVelConfigImpl
}
