/*
 * Logs at INFO why a downloaded config was not applied, but only while the event-info log is
 * enabled.
 */
package analytics.config

import java.util.logging.Level
import app.analytics10.Logging

internal object ConfigUpdateErrorLogger : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        val log = Logging.eventInfoLog
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "[EventInfoConfig] Config wasn't updated: ${error.message}")
        }
    }
}
