package consent.sync

import consentlog.ConsentLog
import java.util.logging.Level

/**
 * sessionId is never read; each call only logs, and only when logging is enabled.
 */
fun SessionStartSyncCheck(): suspend (Int) -> Unit = { sessionId: Int ->
    val logger = ConsentLog.logger
    val level = Level.CONFIG
    if (logger.isEnabled) {
        logger.delegate.log(level, "[Sync] sync on session started required detected")
    }
}
