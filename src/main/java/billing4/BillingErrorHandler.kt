/*
 * A function object that logs a throwable's localized message at SEVERE level, but only when the
 * app log is enabled.
 */
package billing4

import billing5.AppLogHolder
import java.util.logging.Level

internal object BillingErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        val log = AppLogHolder.log
        val level = Level.SEVERE
        if (log.isEnabled) {
            log.logger.log(level, "Error on BillingClientFactory: ${e.localizedMessage}")
        }
    }
}
