/*
 * Emits exactly one bid result for a single adapter into a flow collector. It either requests a
 * bid at the given price or emits a failure when priority rules skip the adapter.
 */
package app.solrorel

import app.ads.state2.AdsInstance
import app.garlevo.EasyDalvaVelNetwork
import com.lorrafen.ads.ComparableDouble
import kotlinx.coroutines.flow.FlowCollector
import brivitra.BidRequestParams
import brivitra.DalvaVelAdapter
import brivitra.DalvaVelRequestResult
import java.util.logging.Level

internal class LoadAdapterContinuation<ParamsT : BidRequestParams>(
    private val isBidding: Boolean,
    private val condition: DalvaVelPriorityTracker<*, *>,
    private val request: DalvaVelAdapter<ParamsT, out AdsInstance>,
    private val price: Double,
    private val params: ParamsT,
    private val loader: DalvaVelLoader<*, ParamsT>,
) {

    suspend fun emit(collector: FlowCollector<DalvaVelRequestResult<AdsInstance>>) {
        // In non-bidding mode, an adapter is skipped when its priority is below the tracker's
        // current totalBids count. For example, with totalBids 3, priority 1 is skipped and
        // priority 3 is requested. Bidding mode always requests.
        if (!isBidding && request.priority < condition.totalBids.get()) {
            EasyDalvaVelNetwork.easyDalvaVel.log(Level.FINE) {
                "${loader.reset} ${loader.clearBid} adapter loading skipped by priority"
            }
            collector.emit(DalvaVelRequestResult.Fail(request.adNetwork, request.priority, "", "Invalid request."))
        } else {
            collector.emit(request.requestBid(ComparableDouble(price), params, loader.attemptTracker, isBidding))
        }
    }

}
