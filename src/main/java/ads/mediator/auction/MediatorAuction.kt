/*
 * Runs a two-source ad auction: a main loader and a bidding loader load the same placement
 * concurrently, and their holders are compared once both finish or when a caller interrupts.
 * loadAd starts both loads under one parent job and suspends until they complete, while interrupt
 * can end the wait early and resolve the auction itself. The shared finished flag decides which of
 * the two paths resolves, and resolveAuction runs under a lock. When both ads loaded, the higher
 * CPM wins and the losing ad is destroyed.
 */
package ads.mediator.auction

import ads.base.AdHolder
import ads.coroutines.CoroutineScopes
import ads.impression.ImpressionId
import ads.log.AdLogger
import ads.mediation.config.BiddingConfig
import ads.model.Ad
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class MediatorAuction<AdT : Ad, MediatorParams>(
    private val mainLoader: AdLoader<AdT>,
    private val biddingLoader: AdLoader<AdT>,
    private val biddingConfig: BiddingConfig,
    private val failedResult: AdHolder<AdT>,
) {
    private val tag = "[${MediatorAuction::class.java.simpleName}]"
    /**
     * Claimed by whichever of loadAd's waiting coroutine or interrupt gets there first, and never
     * reset in this class.
     */
    private val finished = AtomicBoolean(false)
    private val lock = Any()

    private var result: AdHolder<AdT>? = null

    private fun pickWinner(
        main: AdHolder.LoadedAd<AdT>,
        bidding: AdHolder.LoadedAd<AdT>,
    ): AdHolder.LoadedAd<AdT> {
        // A missing adInfo counts as 0.0, and the strict comparison gives ties to main: main 1.0
        // against bidding 1.0 keeps main and destroys the bidding ad, while main 1.2 against
        // bidding 1.5 returns bidding and destroys main.
        val mainCpm = main.adInfo?.value ?: 0.0
        val biddingCpm = bidding.adInfo?.value ?: 0.0

        val log = AdLogger.logger
        log.d(tag) {
            "COMPARE CPM: MAIN: $mainCpm, BIDDING: $biddingCpm"
        }

        return if (biddingCpm > mainCpm) {
            log.d(tag) {
                "BIDDING WON"
            }
            main.ad.destroy()
            bidding
        } else {
            log.d(tag) {
                "MAIN WON"
            }
            bidding.ad.destroy()
            main
        }
    }

    // Only the outcome without a loaded main ad is stored in [result]
    private fun resolveAuction(main: AdHolder<AdT>, bidding: AdHolder<AdT>): AdHolder<AdT> {
        synchronized(lock) {
            // A cached outcome is returned unchanged, so a repeated call sees the same holder as
            // the first.
            result?.let { return it }

            val log = AdLogger.logger

            if (main !is AdHolder.LoadedAd) {
                // With bidding enabled, the bidding holder is returned whether or not it loaded,
                // so callers can get a non-loaded holder here.
                if (biddingConfig.isEnabled) {
                    log.i(tag) {
                        "ENABLE USE BIDDING WITHOUT MAIN"
                    }
                    result = bidding
                    return bidding
                } else {
                    log.d(tag) {
                        "AUCTION FAILED RETURN FAILURE"
                    }
                    result = failedResult
                    return failedResult
                }
            }

            // From here main is loaded, and it is returned directly unless bidding is both enabled
            // and meant to be waited for.
            if (!biddingConfig.isEnabled || !biddingConfig.isWaitBidding) {
                log.i(tag) {
                    "BIDDING DISABLED OR WAIT_BIDDING = 0, USE MAIN"
                }
                return main
            }

            log.d(tag) {
                "BIDDING ENABLED, WAIT..."
            }

            val winner = if (bidding is AdHolder.LoadedAd) {
                log.d(tag) {
                    "START AUCTION"
                }
                pickWinner(main, bidding)
            } else {
                log.i(tag) {
                    "BIDDING AD FAILED, RETURN MAIN"
                }
                main
            }

            return winner
        }
    }

    /**
     * Parent of the two load coroutines, so cancelling it cancels both loads.
     */
    private var loadJob: Job? = null

    suspend fun loadAd(params: MediatorParams, impressionId: ImpressionId): AdHolder<AdT> {
        val scope = CoroutineScopes.ioScope
        // Main and bidding loaders run in parallel
        loadJob = scope.launch {
            launch {
                mainLoader.load(params, impressionId)
            }
            launch {
                biddingLoader.load(params, impressionId)
            }
        }

        return suspendCancellableCoroutine { cont ->
            val await = scope.launch {
                // join also returns when interrupt cancels loadJob, and the flag check below then
                // decides which side resolves.
                loadJob?.join()
                // The normal completion and an interrupt race to finish; the flag makes sure the
                // auction is resolved at most once, and the loser of the race gets failedResult.
                val selected = if (finished.getAndSet(true)) {
                    failedResult
                } else {
                    resolveAuction(
                        main = mainLoader.getHolder(false),
                        bidding = biddingLoader.getHolder(false),
                    )
                }
                cont.resume(selected)
            }
            // Cancelling the caller of loadAd also cancels both loads and the waiting coroutine.
            cont.invokeOnCancellation {
                loadJob?.cancel(CancellationException("Interrupt"))
                await.cancel(CancellationException("Interrupt"))
            }
        }
    }

    /**
     * force skips the readiness checks and is passed on to getHolder. Without force, interruption
     * proceeds only once main is ready and, when bidding is waited for, once bidding is ready too.
     */
    fun interrupt(force: Boolean): InterruptResult<AdT> {
        val log = AdLogger.logger

        // This check happens before any resolving; finished is set by whichever of loadAd or an
        // interrupt resolves first, so a later call does not resolve again.
        if (finished.get()) {
            log.i(tag) {
                "LOADING ALREADY FINISHED"
            }
            return InterruptResult.AlreadyFinished
        }

        log.i(tag) {
            "TRY TO INTERRUPT (FORCE = $force)"
        }

        return when {
            // The skip branches leave finished unset and the loads running, so interrupt can be
            // called again later.
            !force && !mainLoader.isReady() -> {
                log.i(tag) {
                    "INTERRUPTION SKIPPED BECAUSE MAIN AD IS NOT READY YET"
                }
                if (biddingConfig.isEnabled) {
                    InterruptResult.MainNotReady(0)
                } else {
                    InterruptResult.None
                }
            }

            !force && biddingConfig.isWaitBidding && !biddingLoader.isReady() -> {
                log.i(tag) {
                    "INTERRUPTION SKIPPED ACCORDING TO CONDITIONS " +
                            "(waitBidding == true && biddingLoader still has no result)"
                }
                InterruptResult.ConditionsNotMet(0)
            }

            else -> {
                loadJob?.cancel(CancellationException("Interrupt"))
                // If interrupt claims the flag here, the pending loadAd resumes with failedResult.
                // If loadAd's coroutine claimed it first, this call reports AlreadyFinished
                // instead.
                if (finished.getAndSet(true)) {
                    return InterruptResult.AlreadyFinished
                }

                val winner = resolveAuction(
                    main = mainLoader.getHolder(force),
                    bidding = biddingLoader.getHolder(force),
                )

                log.i(tag) {
                    "INTERRUPTED"
                }

                // A non-loaded outcome, such as failedResult or a bidding holder that did not
                // load, is reported as None.
                if (winner is AdHolder.LoadedAd) {
                    InterruptResult.Interrupted(winner)
                } else {
                    InterruptResult.None
                }
            }
        }
    }
}
