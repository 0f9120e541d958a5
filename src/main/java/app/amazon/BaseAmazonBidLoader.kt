/*
 * Loads one Amazon bid per slot, behind a server on/off switch, a single-flight guard and a
 * timeout. loadBid suspends the caller while a job on the shared IO scope fetches the bid in an
 * async child. It waits up to maxTimeout milliseconds and resumes the caller with the result or
 * null. bidJob links these steps: it blocks overlapping loads, and it is cancelled when the caller
 * is cancelled or the slot is disabled.
 */
package app.amazon

import quaterex.AdLogger
import amazon.AmazonAdResult
import amazon.AmazonWrapper
import androidx.annotation.CallSuper
import ads.coroutines.CoroutineScopes
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The message lambda runs only when the ad logger is enabled, so no string is built otherwise.
 */
private inline fun writeLog(level: Level, message: () -> String) {
    val adLog = AdLogger.instance
    if (adLog.isEnabled) {
        adLog.logger.log(level, message())
    }
}

internal abstract class BaseAmazonBidLoader(
    protected val amazonWrapper: AmazonWrapper,
    protected val slotId: String,
) : AmazonConfigProvider {

    /**
     * Tracks the one launched load; while it is active, further loadBid calls return null at once.
     */
    internal var bidJob: Job? = null

    suspend fun loadBidInternal(): AmazonAdResult {
        val bid = withContext(Dispatchers.IO) {
            amazonWrapper.fetchBid(getSettings().adType, getSettings().slotUuid)
        }

        when (bid) {
            is AmazonAdResult.AmazonAdResponse -> writeLog(Level.INFO) { "$slotId load bid finished: success" }
            is AmazonAdResult.AmazonAdError -> writeLog(Level.INFO) { "$slotId load bid finished: ${bid.adError.message}" }
        }

        return bid
    }

    /**
     * Called from the async child with every fetched result, errors included; after a timeout it
     * may still run once the caller has already been resumed with null.
     */
    open fun onBidResult(response: AmazonAdResult) = Unit

    /**
     * Initiate request for amazon ad.
     */
    @CallSuper
    open suspend fun loadBid(): AmazonAdResult? {
        val settings = getSettings()

        // Check is enabled on server
        if (!settings.enabled) {
            writeLog(Level.FINE) { "$slotId load bid failed: disabled on server" }

            // Cancelling an in-flight load makes its waiting caller resume with null through the
            // catch in LoadAmazonBidAction.
            bidJob?.cancel()
            return null
        }

        // Check is loading
        if (bidJob?.isActive == true) {
            writeLog(Level.FINE) { "$slotId load bid failed: already loading" }
            return null
        }

        // Start load bid job
        return suspendCancellableCoroutine { continuation ->
            bidJob = CoroutineScopes.ioScope.launch(block = LoadAmazonBidAction(this, continuation))
            // If the caller is cancelled first, the launched job is cancelled too; the isActive
            // checks below keep a later resume from firing.
            continuation.invokeOnCancellation(CancelBidJobOnAbort(this))
        }
    }

    private class CancelBidJobOnAbort(
        private val loader: BaseAmazonBidLoader,
    ) : (Throwable?) -> Unit {
        override fun invoke(p1: Throwable?) {
            loader.bidJob?.cancel()
        }
    }

    private class LoadAmazonBidAction(
        private val loader: BaseAmazonBidLoader,
        private val continuation: CancellableContinuation<AmazonAdResult?>,
    ) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
            try {
                writeLog(Level.INFO) { "${loader.slotId} Start loading bid (tMax: ${loader.getSettings().maxTimeout}ms)" }

                // Start bid load job
                val bidLoadJob = scope.async { BidLoadJobAction(loader, this).invoke() }

                // Make sure active scope
                scope.ensureActive()

                // Wait for timeout or bid job result
                val bid = withTimeoutOrNull(loader.getSettings().maxTimeout.toDuration(DurationUnit.MILLISECONDS)) {
                    AwaitBidJob(bidLoadJob).invoke()
                }

                // Return bid result
                if (continuation.isActive) {
                    continuation.resume(bid)
                }
            } catch (ex: Exception) {
                writeLog(Level.SEVERE) { "${loader.slotId} bid error: ${ex.message ?: "Unknown error"}" }

                if (continuation.isActive) {
                    continuation.resume(null)
                }
            }
        }

        private class BidLoadJobAction(
            private val loader: BaseAmazonBidLoader,
            private val scope: CoroutineScope
        ) : suspend () -> AmazonAdResult {

            override suspend fun invoke(): AmazonAdResult {
                // Stops before fetching if the launched job was already cancelled.
                scope.ensureActive()

                val bid = loader.loadBidInternal()
                loader.onBidResult(bid)

                return bid
            }
        }

        private class AwaitBidJob(
            private val bidLoadJob: Deferred<AmazonAdResult>,
        ) : suspend () -> AmazonAdResult {

            override suspend fun invoke(): AmazonAdResult = bidLoadJob.await()
        }
    }
}
