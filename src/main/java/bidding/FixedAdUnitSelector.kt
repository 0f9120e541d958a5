/*
 * Serves one fixed ad unit string for every lookup, cast to the unit type and paired with the
 * requested price itself.
 */
package bidding

import com.lorrafen.ads.ComparableDouble

internal abstract class FixedAdUnitSelector<AdUnitT> : AdUnitSource<AdUnitT> {

    /**
     * Ignores count and always returns a one-element list.
     */
    override fun getTopAdUnits(
        price: Double,
        count: Int
    ): List<Pair<ComparableDouble, AdUnitT>> {
        @Suppress("UNCHECKED_CAST")
        val adUnit = adUnit as AdUnitT
        return listOf(ComparableDouble(price) to adUnit)
    }

    override fun findAdUnit(price: Double): Pair<ComparableDouble, AdUnitT> {
        @Suppress("UNCHECKED_CAST")
        val adUnit = adUnit as AdUnitT
        return ComparableDouble(price) to adUnit
    }

    abstract val adUnit: String
}
