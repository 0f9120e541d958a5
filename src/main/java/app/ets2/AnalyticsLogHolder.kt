package app.ets2

import app.logging2.Logger2
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Single shared logger; the two strings are passed to Logger2 as given.
 */
internal object AnalyticsLogHolder : Logger2("EtsTrackerModule", "com.lorrafen.analytics.ets") {

    /** The java.util.logging logger that Logger2 registered under the namespace. */
    val logger: Logger = Logger.getLogger("com.lorrafen.analytics.ets")

    val instance: AnalyticsLogHolder get() = this

    val isEnabled: Boolean get() = enabled

    inline fun logFine(message: () -> String) {
        if (enabled) logger.log(Level.FINE, message())
    }
}
