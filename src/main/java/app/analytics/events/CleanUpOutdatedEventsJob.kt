/*
 * Does one cleanup run each time it is invoked and ignores the trigger value. When the current
 * config is disabled it only logs. Otherwise it computes a cutoff time and hands
 * OutdatedEventsDeleteTask to vy.k_2, with one lambda that logs the removed count and another that
 * logs the error message.
 */
package app.analytics.events

import java.util.concurrent.TimeUnit
import java.util.logging.Level

internal class CleanUpOutdatedEventsJob(
    val controller: CleanUpOutdatedEventController
) : suspend (Any?) -> Unit {
    override suspend operator fun invoke(trigger: Any?) {
        val sdkContext = controller.sdkContext
        val enabled = sdkContext.getCurrentConfig().isEnabled()
        val logger = controller.logger
        if (!enabled) {
            if (logger.enabled) {
                logger.delegate.log(Level.INFO, "[CLEAN] Clean up outdated events skipped: config is disabled")
            }
        } else {
            if (logger.enabled) {
                logger.delegate.log(Level.INFO, "[CLEAN] Start clean up outdated events")
            }

            // The cutoff is now minus the configured lifetime; TimeUnit.toMillis takes a long, so
            // the day count is widened first. With 7 days it subtracts 604,800,000 ms, so only
            // events older than a week fall before the cutoff.
            val threshold =
                System.currentTimeMillis() - TimeUnit.DAYS.toMillis(sdkContext.getCurrentConfig().getEventLifetimeDays().toLong())

            val deletion = vy.k_2(OutdatedEventsDeleteTask(controller, threshold))
            val logged = vy.g(deletion) { removed ->
                if (logger.enabled) {
                    logger.delegate.log(Level.INFO, "[CLEAN] Outdated events removed: $removed")
                }
            }
            vy.f(logged) { error: Throwable ->
                if (logger.enabled) {
                    logger.delegate.log(Level.SEVERE, "[CLEAN] Clean up outdated events failed: ${error.message}")
                }
            }.i(gz.a_2.c).f()
        }
    }
}
