/*
 * Snapshot that a slot returns when it reuses an ad instance.
 */
package ad.mediator

import waterfall.WaterfallResult

internal data class AdReuseResult(
    val count: Int,
    val startTimestamp: Long,
    val customDelta: Long?,
    val waterfallInfo: WaterfallResult?
)
