/*
 * startAttempt records the impression id and empties the open starts and the steps. Each
 * onBlockStarted/onBlockFinished pair for a strategy appends one Step, timed with
 * System.currentTimeMillis. finishAttempt returns the steps as an Attempt and clears the id and
 * the steps. The times are wall-clock, so a device clock change during a block shifts its
 * duration.
 */
package attempts

import ad.mediator.AdReuseResult
import app.floor.CustomFloor
import app.prediction.AdImpressionTracker
import attempt.ControllerAttemptLogger.Attempt
import attempt.ControllerAttemptLogger.Step
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.BiddingStrategy
import scope.CoroutineScopeHolder
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Records a banner load cycle (an attempt) block by block, as attempt.ControllerAttemptLogger does
 * for the rewarded controller: each strategy (mediator, post-bid) with its time, network, price or
 * skip reason; [finishAttempt] hands the attempt over.
 */
internal class BidLoader(
    private val adFormat: AdFormat,
    coroutineScopeHolder: CoroutineScopeHolder,
    private val logger: Logger,
) {
    private var impressionId: String? = null
    /**
     * Holds one open start per strategy, so restarting a block before it finishes replaces its
     * start time.
     */
    private val started = mutableMapOf<BiddingStrategy, Long>()
    private val steps = mutableListOf<Step>()

    fun startAttempt(impression: AdImpressionTracker) {
        impressionId = impression.impressionId.id
        started.clear()
        steps.clear()
    }

    fun onBlockStarted(strategy: BiddingStrategy, priceFloor: CustomFloor? = null) {
        started[strategy] = System.currentTimeMillis()
    }

    fun onBlockFinished(
        strategy: BiddingStrategy,
        network: AdNetwork?,
        finalPrice: Double?,
        skipReason: String?,
        adReuseResult: AdReuseResult? = null,
    ) {
        // A finish with no matching start, or a second finish, is logged at WARNING and adds no
        // step.
        val startedAt = started.remove(strategy)
        if (startedAt == null) {
            logger.log(Level.WARNING, "Attempt block $strategy finished without a start")
            return
        }
        steps += Step(strategy, startedAt, System.currentTimeMillis(), network, finalPrice, skipReason, adReuseResult?.count)
    }

    /** The attempt since [startAttempt], or null when none was started; clears it. */
    fun finishAttempt(): Attempt? {
        // When no attempt was started, this returns null and leaves any steps until the next
        // startAttempt.
        val id = impressionId ?: return null
        impressionId = null
        // The copy survives the clear that follows.
        return Attempt(adFormat, id, steps.toList()).also { steps.clear() }
    }
}
