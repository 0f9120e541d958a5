package ads.config

/**
 * Which ad unit serves which game placement ("multi placement"): with it on, placements listed in
 * [placementToAdUnitMap] load from their own ad unit and the rest from [defaultAdUnit] while
 * [isDefaultEnabled]. The config mapper also builds it as PlacementAdUnitsConfig.
 */
data class PlacementConfig(
    val isMultiPlacement: Boolean,
    val isDefaultEnabled: Boolean,
    val defaultAdUnit: String,
    val placementToAdUnitMap: Map<String, String>,
) {
    val enabled: Boolean get() = isMultiPlacement

    companion object {
        /** One ad unit for every placement, the one the network's config names. */
        val DEFAULT = PlacementConfig(false, true, "", emptyMap())

        /** No ad unit at all. */
        val EMPTY = PlacementConfig(false, false, "", emptyMap())
    }
}
