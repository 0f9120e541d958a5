/*
 * Runs one auction by collecting bid results from a flow under a timeout and keeping only the best
 * successful bid. start() launches the collection on the main dispatcher and suspends until it
 * ends. buildResult() closes the auction, either when collection completes, fails or times out, or
 * earlier when called from outside. The shared started flag divides the two phases: once it is
 * set, later candidates cannot win and exceptions are no longer recorded. In non-bidding mode
 * losing bids are reported as lost and destroyed; in bidding mode they are left alone.
 */
package app.solrorel

import ad.mediator.AdReuseResult
import ads.model.ImpressionId
import ads.dalvavel.tracking.DalvaVelAttemptListener
import app.ads.state2.AdsInstance
import app.garlevo.EasyDalvaVelNetwork
import com.lorrafen.ads.AdFormat
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import brivitra.DalvaVelRequestResult

internal class DalvaVelAuction<out AdT : AdsInstance>(
    tag: String,
    format: AdFormat,
    private val adaptersFlow: Flow<DalvaVelRequestResult<AdT>>,
    private val impressionId: ImpressionId,
    private val priorityCondition: DalvaVelPriorityTracker<*, *>,
    private val timeoutMillis: Long,
    private val isBidding: Boolean,
    private val winnerTracker: DalvaVelAttemptListener,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) {

    private val logTag: String = "$tag $format auction($impressionId)"

    private var timeoutJob: Job? = null

    /**
     * Set by buildResult; once true, handleCandidate and the collection's catch block stop
     * changing winner and error.
     */
    private val started = AtomicBoolean(false)
    private var result: DalvaVelAuctionResult<AdT>? = null
    private var winner: DalvaVelRequestResult.Success<AdT>? = null

    /** The best bid so far, which a show may take before the auction ends. */
    val winnerBid: DalvaVelRequestResult<AdT>? get() = winner
    private var error: Throwable? = null

    /**
     * Only Success results compete; failures from the flow are ignored here.
     */
    private suspend fun handleCandidate(candidate: DalvaVelRequestResult<AdT>) {
        if (candidate !is DalvaVelRequestResult.Success<AdT>) return

        // A bid arriving after the auction has ended cannot win; in bidding mode it is just
        // dropped.
        if (started.get()) {
            if (!isBidding) candidate.destroy()
            return
        }

        if (!candidate.isBetterBid(winner)) {
            if (!isBidding) {
                candidate.reportBidLoss()
                candidate.destroy()
            }
            return
        }

        // The displaced winner is treated like any other loser before the newcomer replaces it.
        if (!isBidding) {
            winner?.reportBidLoss()
            winner?.destroy()
        }
        winner = candidate

        EasyDalvaVelNetwork.easyDalvaVel.log(Level.FINE) {
            "$logTag new winner candidate received: ${candidate.adNetwork}, priority=${candidate.priority}, price=${candidate.price}, loadedTimestamp=${candidate.ad.ad.createdAt}"
        }
    }

    /**
     * May be called from outside to end the auction early with the best bid so far. Cancelling
     * timeoutJob stops the collection, and its catch block then sees started set, so it records no
     * error.
     */
    fun buildResult(): DalvaVelAuctionResult<AdT> {
        started.set(true)
        timeoutJob?.cancel()
        timeoutJob = null

        val winner = winner
        val error = error
        winnerTracker.run {
            if (isBidding) onAuctionFinishWithBidsReuse(winner) else onAuctionFinish(winner)
        }
        // Without a winner the reason is chosen as follows: TIMEOUT if withTimeout expired, ERROR
        // for any other collection exception, and NO_FILL if the flow completed with no successful
        // bid.
        val result = if (winner != null) {
            val ad = winner.ad
            val adNetwork = winner.adNetwork
            if (ad.isReady2) {
                EasyDalvaVelNetwork.easyDalvaVel.log(Level.INFO) {
                    "Reporting bid win to $adNetwork"
                }
            }
            DalvaVelAuctionResult.SuccessResult(
                ad,
                adNetwork,
                if (isBidding) {
                    // Reuse stats are attached only in bidding auctions.
                    AdReuseResult(winner.retryCount, ad.ad.createdAt, null, null)
                } else null
            )
        } else {
            if (error is TimeoutCancellationException) {
                DalvaVelAuctionResult.Fail("TIMEOUT")
            } else if (error != null) {
                DalvaVelAuctionResult.Fail("ERROR")
            } else {
                DalvaVelAuctionResult.Fail("NO_FILL")
            }
        }
        this.result = result

        EasyDalvaVelNetwork.easyDalvaVel.log(Level.CONFIG) {
            "$logTag interrupted with result: $result"
        }

        return result
    }

    suspend fun start(): DalvaVelAuctionResult<AdT> {
        // Once a result exists, a repeated start returns CONDUCTED without notifying the tracker
        // again.
        if (result != null) {
            EasyDalvaVelNetwork.easyDalvaVel.log(Level.CONFIG) {
                "$logTag already started or conducted"
            }
            return DalvaVelAuctionResult.Fail("CONDUCTED")
        }

        winnerTracker.onAuctionStart(impressionId, timeoutMillis)

        EasyDalvaVelNetwork.easyDalvaVel.log(Level.CONFIG) {
            "--- Start $logTag"
        }

        // coroutineScope waits for the launched job, so start returns only after collection has
        // finished or been cancelled.
        coroutineScope {
            // Collects candidates until the flow completes, fails or times out; buildResult() stops it early.
            timeoutJob = launch(mainDispatcher) {
                try {
                    withTimeout(timeoutMillis) {
                        adaptersFlow.collect { candidate -> handleCandidate(candidate) }
                    }
                } catch (throwable: Throwable) {
                    if (!started.get()) error = throwable
                }
                if (!started.get()) buildResult()
            }
        }

        // This fallback applies if the scope ended without a stored result.
        return result ?: DalvaVelAuctionResult.Fail("ERROR")
    }

}
