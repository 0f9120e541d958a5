/*
 * Suspends for controller.checkDelay seconds, then returns the given value unchanged.
 */
package app.ads.statefix

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

suspend fun DelayedValueSuspend(
    controller: StateFix,
    value: Int
): Int {
    delay(controller.checkDelay.seconds)
    return value
}
