/*
 * Logs a fixed line for each started-session state that reaches the cleanup controller; the state
 * value is not used.
 */
package app.analytics.events

import java.util.logging.Level

internal class SessionStartLogger(
    val controller: CleanUpOutdatedEventController
) : suspend (Int) -> Unit {
    override suspend operator fun invoke(sessionState: Int) {
        val logger = controller.logger
        if (logger.enabled) {
            logger.delegate.log(Level.INFO, "[CLEAN] New started session received")
        }
    }
}
