/*
 * Collects timed steps for one attempt at a time. startAttempt records the impression id and
 * resets the state. Each startStep/finishStep pair for a strategy then adds one Step, timed by the
 * injected clock. takeData packages the steps into an Attempt and clears them.
 */
package attempt

import ad.mediator.AdReuseResult
import ads.rewarded.subscription.RewardedAdSession
import app.logging2.Logger2
import calendar.Calendar
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.BiddingStrategy
import java.util.logging.Level

/**
 * Records one load cycle of a controller (an attempt): each strategy it ran (mediator, post-bid)
 * with its time, network, price or error; [takeData] hands the attempt over once it ended.
 */
internal class ControllerAttemptLogger(
    private val adFormat: AdFormat,
    private val clock: Calendar,
    private val log: Logger2,
) {
    data class Step(
        val strategy: BiddingStrategy,
        val startedAt: Long,
        val finishedAt: Long,
        val network: AdNetwork?,
        val price: Double?,
        val error: String?,
        val reusedCount: Int?,
    )

    data class Attempt(val adFormat: AdFormat, val impressionId: String, val steps: List<Step>)

    /** Where finished attempts go (the controller's analytics). */
    fun interface Tracker {
        fun log(attempt: Attempt)
    }

    private var impressionId: String? = null
    /**
     * Holds the open start times by strategy. A second startStep for the same strategy, before it
     * finishes, overwrites the earlier start time.
     */
    private val started = mutableMapOf<BiddingStrategy, Long>()
    private val steps = mutableListOf<Step>()

    fun startAttempt(session: RewardedAdSession) {
        impressionId = session.impressionId.id
        started.clear()
        steps.clear()
    }

    fun startStep(strategy: BiddingStrategy) {
        started[strategy] = clock.now()
    }

    fun finishStep(
        strategy: BiddingStrategy,
        network: AdNetwork? = null,
        price: Double? = null,
        errorMsg: String? = null,
        previousAd: AdReuseResult? = null,
    ) {
        // Removing the start closes the step, so a repeated finishStep for it is logged and
        // dropped.
        val startedAt = started.remove(strategy)
        if (startedAt == null) {
            log.log(Level.WARNING) { "Attempt step $strategy finished without a start" }
            return
        }
        // reusedCount is previousAd's count, or null when no reuse result was passed.
        steps += Step(strategy, startedAt, clock.now(), network, price, errorMsg, previousAd?.count)
    }

    /** The attempt recorded since [startAttempt], or null when none was started; clears it. */
    fun takeData(): Attempt? {
        // A null id returns early and leaves the steps untouched until the next startAttempt
        // clears them.
        val id = impressionId ?: return null
        impressionId = null
        // toList copies the steps before the clear, so the returned Attempt keeps them.
        return Attempt(adFormat, id, steps.toList()).also { steps.clear() }
    }
}
