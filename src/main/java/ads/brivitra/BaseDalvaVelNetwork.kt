package ads.brivitra

import admanager.dalvavel.GoogleAdManagerDalvaVelConfigImpl
import ads.gam.config.DalvaVelConfig
import bidding.AdUnitSelector
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import m6.AdMobInitializer
import java.util.SortedMap
import java.util.TreeMap

internal abstract class BaseDalvaVelNetwork(
    val provider: AdMobInitializer<DalvaVelConfig>
) : AdUnitSelector<String>() {

    /**
     * The network is fixed for every subclass.
     */
    override val adNetwork: AdNetwork
        get() = AdNetwork.GoogleAdManagerDalvaVel

    /** The name the load callback gives [adNetwork]. */
    val dalvaVelNetwork: AdNetwork get() = adNetwork

    /**
     * adUnits and isEnabled are read from config on each access, never cached here (its floors
     * are plain doubles).
     */
    override fun getAdUnits(): SortedMap<ComparableDouble, String> =
        config.adUnitIds.mapKeysTo(TreeMap()) { ComparableDouble(it.key) }

    override val isEnabled: Boolean
        get() = config.isEnabled

    override val isInitialized: Boolean get() = provider.isReady

    override fun getConfig() = config.asConfigSpec()

    abstract val config: GoogleAdManagerDalvaVelConfigImpl
}
