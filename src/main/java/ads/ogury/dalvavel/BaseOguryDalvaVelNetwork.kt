/*
 * An Ogury DalvaVel ad unit selector built on a config that subclasses supply. The enabled flag,
 * config spec and price-keyed ad units read dalvaVelConfig on every access, while initialization
 * follows the loader adapter's readiness.
 */
package ads.ogury.dalvavel

import bidding.AdUnitSelector
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import network.ogury.OguryDalvaVelConfigImpl
import ogury.OguryAdapter
import java.util.SortedMap

internal abstract class BaseOguryDalvaVelNetwork(
        val loader: OguryAdapter,
) : AdUnitSelector<String>() {

    override val adNetwork: AdNetwork = AdNetwork.OguryDalvaVel

    abstract val dalvaVelConfig: OguryDalvaVelConfigImpl

    override fun getConfig() = dalvaVelConfig.asConfigSpec()

    /**
     * Returns the config's own map, keyed by ComparableDouble, so its sort order decides the order
     * of the ad units.
     */
    override fun getAdUnits(): SortedMap<ComparableDouble, String> {
        return dalvaVelConfig.adUnits
    }

    override val isEnabled: Boolean
        get() = dalvaVelConfig.isEnabled

    override val isInitialized: Boolean
        get() = loader.isReady

}
