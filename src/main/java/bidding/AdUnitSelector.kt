package bidding

import com.lorrafen.ads.ComparableDouble
import java.util.SortedMap

internal abstract class AdUnitSelector<AdUnitT> : AdUnitSource<AdUnitT> {

    /**
     * Collect top adUnits for given price
     */
    override fun getTopAdUnits(price: Double, count: Int): List<Pair<ComparableDouble, AdUnitT>> {
        // Keeps only keys at or above price, then takes the first count in the map's sort
        // order. Count 0 or no such key gives an empty list.
        return this.getAdUnits()
            .asSequence()
            .filter { price <= it.key.value }
            .take(count)
            .map { it.toPair() }
            .toList()
    }

    /**
     * Find adUnit matched to given price
     */
    override fun findAdUnit(price: Double): Pair<ComparableDouble, AdUnitT>? =
        getAdUnits().asSequence()
            .find { price <= it.key.value }
            ?.toPair()

    abstract fun getAdUnits(): SortedMap<ComparableDouble, AdUnitT>
}
