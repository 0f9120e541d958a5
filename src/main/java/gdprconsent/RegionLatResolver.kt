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
     * GDPR always applies and UNKNOWN never does; CCPA and NON_GDPR follow the Boolean.
     */
    override fun invoke(p1: Pair<Region, Boolean>): Boolean = when (p1.first) {
        Region.CCPA, Region.NON_GDPR -> p1.second
        Region.GDPR -> true
        Region.UNKNOWN -> false
    }
}
