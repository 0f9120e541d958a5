package app.bidding

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import bidding.AdUnitSelector
import app.brivitra.DalvaVelConfig
import renmevan.RenmeVanAdapter
import java.util.SortedMap

/**
 * Zone ids, the enabled flag and initialization all come from settings and the wrapped
 * RenmeVanAdapter; subclasses supply only the settings source.
 */
internal abstract class AbstractPubNativeAdapter(val adapter: RenmeVanAdapter) :
    AdUnitSelector<String>() {

    val baseAdNetwork: AdNetwork.PubNativeDalvaVel = AdNetwork.PubNativeDalvaVel

    /**
     * Keys are ComparableDouble so the zone ids stay ordered by that value.
     */
    override fun getAdUnits(): SortedMap<ComparableDouble, String> = settings.zoneIds

    override val adNetwork: AdNetwork get() = baseAdNetwork

    override val isEnabled: Boolean get() = settings.isEnabled

    override val isInitialized: Boolean get() = adapter.isReady

    abstract val settings: DalvaVelConfig

    override fun getConfig() = settings.asConfigSpec()
}
