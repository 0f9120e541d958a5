package app.ads.loader

/**
 * Properties of a single load cycle.
 * @param name Name of the load cycle.
 * @param type Filter for the networks the load cycle allows.
 */
data class LoadCycleProperties(
    val name: String,
    val type: NetworkFilter,
) {
    companion object {
        /**
         * Fallback cycle named "[Default]" that allows every network, with bidding and waterfall.
         */
        val DEFAULT = LoadCycleProperties(
            name = "[Default]",
            type = NetworkFilter.AllNetworksFilter.ALL,
        )
    }
}
