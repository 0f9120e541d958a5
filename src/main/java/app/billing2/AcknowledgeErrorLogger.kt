/*
 * Logs a failed acknowledge at WARNING with the throwable's message, and only when the shared
 * billing logger is enabled.
 */
package app.billing2

import billing5.AppLogHolder
import java.util.logging.Level

class AcknowledgeErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        val logger = AppLogHolder.module
        val level = Level.WARNING
        if (logger.enabled) {
            logger.logger.log(level, "Error on purchase acknowledge: ${e.message.toString()}")
        }
    }
}
