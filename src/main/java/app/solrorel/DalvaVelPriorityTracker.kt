/*
 * Counts bids at the highest priority among enabled adapters. That priority is fixed at
 * construction, and addMaxPriorityBids adds to remainingBids only for bids at it; totalBids is not
 * changed here.
 */
package app.solrorel

import app.ads.state2.AdsInstance
import com.lorrafen.ads.AdFormat
import brivitra.BidRequestParams
import brivitra.DalvaVelAdapter
import postbidlog.DalvaVelLogHolder
import java.util.concurrent.atomic.AtomicInteger

internal class DalvaVelPriorityTracker<AdapterT : DalvaVelAdapter<out BidRequestParams, out AdsInstance>, AdT : AdsInstance>(
    private val ad: AdFormat,
    dalvaVelAdapters: Set<AdapterT>,
) {
    val totalBids = AtomicInteger(0)
    /**
     * Example: enabled priorities 1, 3, 3 give 3, while priorities 2, 2 or no enabled adapters
     * give null.
     */
    private val maxPriority = dalvaVelAdapters.filter { it.isEnabled }.map { it.priority }.let {
        val maxValue = it.maxOrNull()
        if (maxValue != null && it.any { it != maxValue }) {
            maxValue
        } else {
            //null if max = min
            null
        }
    }

    val remainingBids = AtomicInteger(0)

    fun addMaxPriorityBids(priority: Int, bidsCount: Int) {
        // When maxPriority is null this comparison is always false, so no bids are counted.
        if (priority == maxPriority) {
            val remainingBidsValue = remainingBids.addAndGet(bidsCount)
            DalvaVelLogHolder.logger.logFine { "[DalvaVelPriority] $ad max priority bids inc. Left: $remainingBidsValue" }
        }
    }
}
