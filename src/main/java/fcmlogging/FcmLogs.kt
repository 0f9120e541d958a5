/*
 * Info and error logging for the push module; both are skipped when the module is disabled.
 */
package fcmlogging

import app.fcm.FcmModule
import java.util.logging.Level

/**
 * The push module's log lines, written through its module logger.
 */
internal object FcmLogs {
    fun logInfo(message: String) {
        if (FcmModule.MODULE.enabled) FcmModule.MODULE.logger.log(Level.INFO, message)
    }

    /**
     * The throwable goes to the logger together with the message, so its stack trace is kept.
     */
    fun logError(message: String, error: Throwable) {
        if (FcmModule.MODULE.enabled) FcmModule.MODULE.logger.log(Level.SEVERE, message, error)
    }
}
