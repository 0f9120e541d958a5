package app.ads.loader

import com.lorrafen.ads.AdNetwork

/**
 * Used for filtering which networks are allowed.
 */
sealed class NetworkFilter(
    val allows: Boolean,
    val allowsBidding: Boolean,
    val allowsWaterfall: Boolean,
) {

    /**
     * Filter which allows every single network.
     */
    class AllNetworksFilter(
        allows: Boolean,
        allowsBidding: Boolean,
        allowsWaterfall: Boolean,
    ) : NetworkFilter(
        allows = allows,
        allowsBidding = allowsBidding,
        allowsWaterfall = allowsWaterfall
    ) {
        companion object {
            val ALL = AllNetworksFilter(
                allows = true,
                allowsBidding = true,
                allowsWaterfall = true
            )
        }
        /**
         * Ignores the constructor flags; every network passes, even when they are false.
         */
        override fun allows(adNetwork: AdNetwork) = true
    }

    /**
     * Filter which allows only the base networks.
     */
    class BaseNetworkFilter(
        allows: Boolean,
        allowsBidding: Boolean,
        allowsWaterfall: Boolean,
    ) : NetworkFilter(
        allows = allows,
        allowsBidding = allowsBidding,
        allowsWaterfall = allowsWaterfall
    ) {
        companion object {
            /**
             * The false flags do not change allows(network), which still accepts base networks.
             */
            val NONE = BaseNetworkFilter(
                allows = false,
                allowsBidding = false,
                allowsWaterfall = false
            )
            val BASE_NETWORKS =
                setOf(AdNetwork.AdMob, AdNetwork.GoogleAdManager)
        }

        /**
         * Compares the unified network, not the raw value, against BASE_NETWORKS.
         */
        override fun allows(adNetwork: AdNetwork): Boolean = adNetwork.unifyAdNetwork() in BASE_NETWORKS
    }

    /**
     * Whether the given [network] is allowed or not.
     */
    abstract fun allows(network: AdNetwork): Boolean

    companion object {
        /** No filter: every network may serve the cycle. */
        val NONE: NetworkFilter get() = AllNetworksFilter.ALL

        /** A placement's own ad unit: only the networks that have placement ad units. */
        val PLACEMENT: NetworkFilter get() = BaseNetworkFilter(allows = true, allowsBidding = true, allowsWaterfall = true)
    }
}
