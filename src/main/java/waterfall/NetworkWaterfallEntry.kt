package waterfall

/**
 * One network's try in a mediator's waterfall: its tag, the revenue (per thousand) of the ad that
 * loaded, whether it filled, and how long it took.
 */
data class NetworkWaterfallEntry(
    val network: String,
    val tagId: String,
    val revenue: Double,
    val filled: Boolean,
    val latencyMs: Long,
)
