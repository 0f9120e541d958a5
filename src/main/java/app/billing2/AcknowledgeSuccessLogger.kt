/*
 * Logs the token of each acknowledged purchase at FINE, and only when the shared billing logger is
 * enabled.
 */
package app.billing2

import billing5.AppLogHolder
import java.util.logging.Level

class AcknowledgeSuccessLogger : (String) -> Unit {
    override fun invoke(s: String) {
        val logger = AppLogHolder.module
        val level = Level.FINE
        if (logger.enabled) {
            logger.logger.log(level, "Acknowledged: $s")
        }
    }
}
