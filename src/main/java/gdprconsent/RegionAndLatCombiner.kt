/*
 * A shared, stateless combiner that pairs a region with the LAT flag for GdprConsent's
 * combineLatest before RegionLatResolver maps the pair.
 */
package gdprconsent

import applies.Region

class RegionAndLatCombiner : Function2<Region, Boolean, Pair<Region, Boolean>> {
    private object Singleton {
        val instance = RegionAndLatCombiner()
    }

    companion object {
        fun getInstance(): RegionAndLatCombiner = Singleton.instance
    }

    override fun invoke(p1: Region, p2: Boolean): Pair<Region, Boolean> = p1 to p2
}
