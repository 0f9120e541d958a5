/*
 * Returns a suspend function that logs at CONFIG level, when the consent logger is enabled, that
 * session start requires a sync.
 */
package consent.sync

import app.consent3.ConsentLogger
import java.util.logging.Level

fun SessionStartSyncCheck(): suspend (Int) -> Unit = { sessionId: Int ->
    val logger = ConsentLogger.CONSENT_MODULE
    val level = Level.CONFIG
    if (logger.isEnabled) {
        logger.logger.log(level, "[Sync] sync on session started required detected")
    }
}
