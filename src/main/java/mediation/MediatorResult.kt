/*
 * A closed set of outcomes for when expressions: Retry wraps a rewarded ad result, while Error and
 * Failure each carry only a Throwable.
 */
package mediation

import ads.rewarded.subscription.RewardedAd2
import result.AdResult

/**
 * What settling a running mediator request gives: nothing pending ([Empty]), a result that
 * arrived ([Retry]), or an error.
 */
sealed class MediatorResult {
    object Empty : MediatorResult()

    class Retry(val result: AdResult<RewardedAd2>) : MediatorResult()

    class Error(val error: Throwable) : MediatorResult()

    class Failure(val error: Throwable) : MediatorResult()
}
