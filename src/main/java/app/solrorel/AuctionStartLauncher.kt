/*
 * Starts collecting an auction's adapter results in the given scope and stores the resulting job
 * in auction.timeoutJob. Each result goes to handleCandidate and then to the priority condition,
 * which can end collection early by throwing. The flow also fails if the upstream goes longer than
 * auction.timeoutMillis without emitting. Any error ends collection, is stored in auction.error
 * and is logged: timeouts and priority interrupts at CONFIG level, everything else at SEVERE. On
 * completion, if auction.started is false, the result is built and logged.
 */
package app.solrorel

import app.ads.state2.AdsInstance
import app.garlevo.EasyDalvaVelNetwork
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.launch
import java.util.logging.Level
import kotlin.time.Duration.Companion.milliseconds

internal class AuctionStartLauncher<AdT : AdsInstance>(
    private val auction: DalvaVelAuction<AdT>
) {

    @OptIn(FlowPreview::class)
    fun launch(scope: CoroutineScope) {
        auction.timeoutJob = scope.launch {
            // The operators above flowOn(auction.dispatcher), including handleCandidate, catch and
            // onCompletion, run on that dispatcher; collect() only drives the flow.
            auction.adaptersFlow
                .onEach { result ->
                    auction.handleCandidate(result)
                    // throws DalvaVelAuctionException once all max priority bids have been received
                    auction.priorityCondition.interrupt(result, auction.winner?.priority)
                }
                .takeWhile { true }
                .timeout(auction.timeoutMillis.milliseconds)
                .catch { error ->
                    auction.error = error
                    // catch consumes the error, so the launched job completes normally instead of
                    // failing with it.
                    val tag: String = auction.logTag
                    when (error) {
                        is TimeoutCancellationException -> {
                            EasyDalvaVelNetwork.easyDalvaVel(level = Level.CONFIG) { "$tag DalvaVel timeout" }
                        }
                        is DalvaVelAuctionException -> {
                            EasyDalvaVelNetwork.easyDalvaVel(level = Level.CONFIG) { "$tag is interrupted: max priority bid received" }
                        }
                        else -> {
                            EasyDalvaVelNetwork.easyDalvaVel(
                                level = Level.SEVERE,
                                throwable = error,
                                lazyMessage = { "$tag Error" }
                            )
                        }
                    }
                }
                .onCompletion {
                    // catch runs before onCompletion, so auction.error is already set when
                    // buildResult runs.
                    if (!auction.started.get()) {
                        val result = auction.buildResult()
                        EasyDalvaVelNetwork.easyDalvaVel(level = Level.CONFIG) { "${auction.logTag} complete: $result" }
                    }
                }
                .flowOn(auction.dispatcher)
                .collect()
        }
    }
}
