/*
 * Scan step that returns true with the new region only when the previous region was not EU and the
 * new one is.
 */
package consent.vendorlist

import applies.Region

internal object RegionAccumulator : (Pair<Boolean, Region>, Region) -> Pair<Boolean, Region> {

    override fun invoke(state: Pair<Boolean, Region>, region: Region): Pair<Boolean, Region> {
        val wasOutsideOfEU = state.second != Region.EU
        val movedToEU = region == Region.EU
        return (wasOutsideOfEU && movedToEU) to region
    }
}
