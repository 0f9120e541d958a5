/*
 * The alias getters read the primary properties without copying, so event, adUnit and waterfall
 * always match impressionId, placementKey and networks.
 */
package waterfall

import ads.model.ImpressionId
import com.lorrafen.ads.AdFormat

/**
 * The networks a mediator tried for one impression, in order; analytics reports it as the
 * impression's waterfall.
 */
data class WaterfallResult(
    val impressionId: ImpressionId,
    val adType: AdFormat,
    val placementKey: String?,
    val networks: List<NetworkWaterfallEntry>,
) {
    /** The impression the waterfall belongs to, which writes itself into the event. */
    val event: ImpressionId get() = impressionId

    val adUnit: String? get() = placementKey

    /**
     * The same list object as networks.
     */
    val waterfall: List<NetworkWaterfallEntry> get() = networks
}
