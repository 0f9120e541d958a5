/*
 * Retry settings plus one mutable counter, attempt, which starts at 0 and is left to callers to
 * advance and reset.
 */
package identification

import kotlin.reflect.KClass

/**
 * The waits (seconds) between fetch retries, walked one [attempt] at a time; an error of type
 * [nonRetryableError] is not retried, and after the last wait it repeats only if [repeatLastDelay].
 */
internal class RetryStrategy(
    val delays: IntArray,
    val repeatLastDelay: Boolean,
    val nonRetryableError: KClass<out Throwable>? = null,
) {
    var attempt = 0
}
