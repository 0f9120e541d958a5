package adjust.adapter

/**
 * The Adjust part of the analytics remote config: whether real time ad revenue goes to Adjust.
 */
internal data class AdjustAdapterConfig(
    val isRevenueDispatchEnabled: Boolean
)
