/*
 * Adapts the IronSource dalvavel network to AdUnitSelector: enabled state and ad units come from
 * getConfig() on each read, while readiness comes from the adapter.
 */
package dalvavel

import app.ironsource.IronSourceDalvaVelConfigImpl
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import ironsource.ads.IronSourceAdapter
import bidding.AdUnitSelector
import java.util.SortedMap

/**
 * Base class for IronSource dalvavel network
 */
internal abstract class AbstractIronSourceProvider(val adapter: IronSourceAdapter) : AdUnitSelector<String>() {

    override val adNetwork: AdNetwork = AdNetwork.IronSourceDalvaVel

    /**
     * Re-read from the config on each call; keyed by ComparableDouble, so units stay ordered by
     * that value.
     */
    override fun getAdUnits(): SortedMap<ComparableDouble, String> = getConfig().sortedInstanceIds

    override val isEnabled: Boolean
        get() = getConfig().isEnabled()

    override val isInitialized: Boolean
        get() = adapter.isReady

    /**
     * Post-bid configuration of this network.
     */
    abstract override fun getConfig(): IronSourceDalvaVelConfigImpl
}
