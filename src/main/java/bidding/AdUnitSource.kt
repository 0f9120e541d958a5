/*
 * Declares what an ad unit source exposes: its network, enabled and initialized flags, its config,
 * and two price-based ad unit lookups.
 */
package bidding

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import ad.network.config.DalvaVelConfigSpec

internal interface AdUnitSource<AdUnitT> {
    val adNetwork: AdNetwork
    val isEnabled: Boolean
    val isInitialized: Boolean

    fun getConfig(): DalvaVelConfigSpec
    fun getTopAdUnits(price: Double, count: Int): List<Pair<ComparableDouble, AdUnitT>>
    /**
     * The result is nullable so that a source can report that no ad unit matches the price.
     */
    fun findAdUnit(price: Double): Pair<ComparableDouble, AdUnitT>?
}
