/*
 * Base InMobi bid selector that reads placements and the enabled flag from a subclass-supplied
 * config and takes readiness from the adapter.
 */
package ads.inmobi

import bidding.AdUnitSelector
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import network.inmobi.InMobiAdapter
import dalvavel.inmobi.InMobiDalvaVelConfig
import java.util.SortedMap
import java.util.TreeMap

internal abstract class InMobiBidAdapter(
    protected val adapter: InMobiAdapter
) : AdUnitSelector<Long>() {

    override val adNetwork: AdNetwork = AdNetwork.InMobiDalvaVel

    /**
     * Converts each placement value to Long into a TreeMap, so the units come back sorted by their
     * ComparableDouble key.
     */
    override fun getAdUnits(): SortedMap<ComparableDouble, Long> =
        getConfig().placementIds.mapValuesTo(TreeMap()) { it.value.toLong() }

    override val isEnabled: Boolean get() = getConfig().isEnabled()

    /**
     * Tracks the adapter's readiness rather than any state of its own.
     */
    override val isInitialized: Boolean get() = adapter.isReady

    abstract override fun getConfig(): InMobiDalvaVelConfig
}
