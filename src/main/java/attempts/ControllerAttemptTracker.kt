/*
 * For each strategy, trackStart takes a start time from the caller and trackFinish closes the
 * step. The three details of trackFinish default to null.
 */
package attempts

import com.lorrafen.ads.BiddingStrategy

/**
 * The steps of a controller's load attempt that a mediation manager runs: a step's start, then its
 * ad unit and price, or its failure.
 */
interface ControllerAttemptTracker {
    fun trackStart(biddingStrategy: BiddingStrategy, startTime: Long)

    fun trackFinish(
        biddingStrategy: BiddingStrategy,
        adUnitId: String? = null,
        revenue: Double? = null,
        failReason: String? = null,
    )
}
