/*
 * Turns a load failure into a Completed result carrying the adapter's network and priority and
 * emits it; the throwable is not inspected, so every error is reported the same way.
 */
package app.solrorel

import app.ads.state2.AdsInstance
import kotlinx.coroutines.flow.FlowCollector
import brivitra.BidRequestParams
import brivitra.DalvaVelAdapter
import brivitra.DalvaVelRequestResult

internal class ReuseLoadErrorHandler(
    private val outFlow: FlowCollector<DalvaVelRequestResult<AdsInstance>>,
    private val adapter: DalvaVelAdapter<BidRequestParams, AdsInstance>
) {

    suspend fun handle(throwable: Throwable){
        outFlow.emit(
            DalvaVelRequestResult.Completed(
                adapter.adNetwork,
                adapter.priority
            )
        )
    }
}
