/*
 * Handles retryWhen: each upstream error becomes a timer, and its tick makes the source
 * resubscribe. The delays are used in order and the last one is then repeated, so the source fails
 * only when no delays are given.
 */
package adid

import io.reactivex.Flowable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/**
 * Retry handler that resubscribes after the configured delays in seconds.
 */
internal class RetryWithDelay(private val delays: IntArray) : Function<Flowable<Throwable>, Flowable<Long>> {
    private var attemptCount = 0
    private val stopAfterLastDelay: Boolean = false
    private val retryOnly: KClass<out Throwable>? = null

    override fun apply(errors: Flowable<Throwable>): Flowable<Long> {
        return errors.flatMap { throwable ->
            val errorType = retryOnly
            // With retryOnly null and stopAfterLastDelay false, this branch is taken only for an
            // empty delays array.
            if (errorType != null && !errorType.isInstance(throwable) ||
                attemptCount >= delays.size && (stopAfterLastDelay || delays.isEmpty())
            ) {
                Flowable.error<Long>(throwable)
            } else {
                // Once the list is exhausted, the last delay is reused.
                val delay = delays[minOf(attemptCount, delays.lastIndex)]
                // The count grows with each error this instance sees. With [5, 15, 30, 300], the
                // waits are 5, 15, 30 and 300 seconds, then 300 every time after.
                attemptCount++
                Flowable.timer(delay.toLong(), TimeUnit.SECONDS)
            }
        }
    }
}
