package events

import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.BiddingStrategy

/**
 * A step of a controller's load cycle for one impression: a strategy (mediator, post-bid) starts,
 * or the cycle ends (no strategy).
 */
data class AdControllerEvent(
    val adFormatFromParams: AdFormat,
    val impressionId: String,
    val strategy: BiddingStrategy? = null,
)
