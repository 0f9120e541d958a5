package app.bidding

import app.brivitra.DalvaVelConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import dalvavel.BaseAdapter
import pubnative.PubNativeWrapper
import java.util.SortedMap

/**
 * Zone ids, the enabled flag and initialization all come from getSettings() and the wrapped
 * PubNativeWrapper; subclasses supply only the settings source.
 */
abstract class AbstractPubNativeAdapter(val adapter: PubNativeWrapper) :
    BaseAdapter<String>() {

    val baseAdNetwork: AdNetwork.PubNativeDalvaVel = AdNetwork.PubNativeDalvaVel

    /**
     * Keys are ComparableDouble so the zone ids stay ordered by that value.
     */
    override fun getAdUnitIds(): SortedMap<ComparableDouble, String> = getSettings().zoneIds

    override fun getAdNetwork(): AdNetwork = baseAdNetwork

    override fun isEnabled(): Boolean = getSettings().isEnabled

    override fun isInitialized(): Boolean = adapter.isInitialized()

    abstract override fun getSettings(): DalvaVelConfig
}
