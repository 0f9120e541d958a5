/*
 * Runs bid auctions across a fixed set of adapters. createAuction returns a cold channelFlow that,
 * once collected, launches one coroutine per enabled adapter and forwards each result its
 * LoadAdapterContinuation emits, in arrival order. The floor is computed once per auction.
 * setActive and onAdapterLoaded only write FINE log lines, and construction logs once when
 * pounding is enabled.
 */
package app.solrorel

import ads.dalvavel.tracking.DalvaVelAttemptListener
import ads.model.ImpressionId
import app.ads.state2.AdsInstance
import app.garlevo.EasyDalvaVelNetwork
import brivitra.BidRequestParams
import brivitra.DalvaVelAdapter
import brivitra.DalvaVelRequestResult
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import dalvavel.config.PoundConfig
import java.util.logging.Level
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

/**
 * The post-bid adapters' loader that BaseDalvaVelManager builds: an auction asks every enabled
 * adapter at once for a bid at the floor (the mediator ad's price, never below [minPrice]), each
 * result reaching the auction as it comes. Bids are not kept for reuse (the loader cache and its
 * pounding are not in the build), so [setActive] and [onAdapterLoaded] only log.
 */
internal class DalvaVelLoader<AdT : AdsInstance, ParamsT : BidRequestParams>(
    /** The cycle's tag (LoadAdapterContinuation's log names it so). */
    val reset: String,
    /** The format (LoadAdapterContinuation's log names it so). */
    val clearBid: AdFormat,
    private val adapters: Set<DalvaVelAdapter<ParamsT, AdT>>,
    private val minPrice: Double,
    poundConfig: PoundConfig,
    val attemptTracker: DalvaVelAttemptListener,
) : DalvaVelAdaptersLoader<AdT, ParamsT> {

    init {
        // Runs once per loader, at construction.
        if (poundConfig.isEnabled) EasyDalvaVelNetwork.easyDalvaVel.log(Level.CONFIG) { "$reset $clearBid pounding is not run" }
    }

    override fun setActive(active: Boolean) {
        EasyDalvaVelNetwork.easyDalvaVel.log(Level.FINE) { "$reset $clearBid no cached bids to clear (active=$active)" }
    }

    override fun onAdapterLoaded(adNetwork: AdNetwork) {
        EasyDalvaVelNetwork.easyDalvaVel.log(Level.FINE) { "$reset $clearBid $adNetwork won" }
    }

    override fun createAuction(
        impressionId: ImpressionId,
        condition: DalvaVelPriorityTracker<*, *>,
        price: ComparableDouble?,
        params: ParamsT,
        timeoutMillis: Long,
        isBidding: Boolean,
    ): Flow<DalvaVelRequestResult<AdT>> {
        // The floor is never below minPrice. Example with minPrice 0.5: a null price gives 0.5,
        // 0.3 gives 0.5, and 1.2 gives 1.2.
        val floor = maxOf(price?.value ?: minPrice, minPrice)
        EasyDalvaVelNetwork.easyDalvaVel.log(Level.FINE) { "$reset $clearBid auction($impressionId) floor $floor, tmax $timeoutMillis" }
        // channelFlow lets the child coroutines send concurrently. Collection completes only after
        // all of them finish, and cancelling the collector cancels them.
        return channelFlow {
            // Filtering happens at collection time, so isEnabled is read again on each collection.
            adapters.filter { it.isEnabled }.forEach { adapter ->
                launch {
                    // The cast is unchecked; each result is sent to the channel as it arrives.
                    @Suppress("UNCHECKED_CAST")
                    LoadAdapterContinuation(isBidding, condition, adapter, floor, params, this@DalvaVelLoader)
                        .emit(FlowCollector { send(it as DalvaVelRequestResult<AdT>) })
                }
            }
        }
    }
}
