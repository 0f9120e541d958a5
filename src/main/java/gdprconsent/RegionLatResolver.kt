package gdprconsent

import applies.Region

class RegionLatResolver : Function1<Pair<Region, Boolean>, Boolean> {
    private object Singleton {
        val instance = RegionLatResolver()
    }

    companion object {
        fun getInstance(): RegionLatResolver = Singleton.instance
    }

    /**
     * EU (GDPR) always applies and UNKNOWN never does; US_CA (CCPA) and OTHER follow the Boolean.
     */
    override fun invoke(p1: Pair<Region, Boolean>): Boolean = when (p1.first) {
        Region.US_CA, Region.OTHER -> p1.second
        Region.EU -> true
        Region.UNKNOWN -> false
    }
}
