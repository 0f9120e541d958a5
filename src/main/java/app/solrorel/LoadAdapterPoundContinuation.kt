/*
 * Turns one indexed price step into a flow that loads a single adapter at that price, passing the
 * work on to LoadAdapterContinuation.
 */
package app.solrorel

import app.ads.state2.AdsInstance
import app.garlevo.EasyDalvaVelNetwork
import com.lorrafen.ads.ComparableDouble
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import brivitra.BidRequestParams
import brivitra.DalvaVelAdapter
import brivitra.DalvaVelRequestResult
import java.util.logging.Level

internal class LoadAdapterPoundContinuation<ParamsT : BidRequestParams>(
    private val loader: DalvaVelLoader<AdsInstance, ParamsT>,
    private val request: DalvaVelAdapter<ParamsT, AdsInstance>,
    private val params: ParamsT,
    private val condition: DalvaVelPriorityTracker<*, *>,
    private val isBidding: Boolean,
) {
    /**
     * The step index and price are logged when invoke runs. The returned flow is cold, so the
     * adapter request happens only on collection, and each collection issues a fresh request that
     * emits one result.
     */
    suspend fun invoke(
        poundValue: IndexedValue<ComparableDouble>,
    ): Flow<DalvaVelRequestResult<AdsInstance>> {
        EasyDalvaVelNetwork.easyDalvaVel.log(Level.FINE) {
            "${loader.reset} [DalvaVelPound][${poundValue.index}] ${request.adNetwork} load with price ${poundValue.value.value}"
        }

        val price = poundValue.value.value
        return flow {
            LoadAdapterContinuation(isBidding, condition, request, price, params, loader).emit(this)
        }
    }
}
