/*
 * Logs a migration failure's message at SEVERE level through the shared analytics log, and only
 * when that log is enabled.
 */
package app.migration

import app.ets2.AnalyticsLogHolder
import java.util.logging.Level

object MigrationErrorLogger : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        val log = AnalyticsLogHolder.log
        val level = Level.SEVERE
        if (log.isEnabled) {
            log.logger.log(level, "Error during migration: ${throwable.message}")
        }
    }
}
