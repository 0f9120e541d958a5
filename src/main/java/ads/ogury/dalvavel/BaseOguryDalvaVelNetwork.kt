package ads.ogury.dalvavel

import bidding.AdUnitSelector
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import network.ogury.OguryDalvaVelConfigImpl
import ogury.OguryAdapter
import java.util.SortedMap

/**
 * Ogury post-bid network. Ad units and the enabled flag come from the subclass's config. Readiness
 * follows the adapter's initialization.
 */
internal abstract class BaseOguryDalvaVelNetwork(
        private val loader: OguryAdapter,
) : AdUnitSelector<String>() {

    private val adNetwork = AdNetwork.OguryDalvaVel

    abstract override val config: OguryDalvaVelConfigImpl

    override fun getAdUnits(): SortedMap<ComparableDouble, String> {
        return config.adUnits
    }

    override fun getAdNetwork(): AdNetwork = adNetwork

    override fun isEnabled(): Boolean {
        return config.isEnabled
    }

    override fun isInitialized(): Boolean {
        return loader.isInitialized()
    }

}
