package app.ets2

import app.logging2.Logger2
import java.util.logging.Level

/**
 * Single shared logger; the two strings are passed to Logger2 as given.
 */
internal object AnalyticsLogHolder : Logger2("EtsTrackerModule", "com.lorrafen.analytics.ets") {

    val instance: AnalyticsLogHolder get() = this
    val log: AnalyticsLogHolder get() = this

    inline fun logFine(message: () -> String) {
        if (enabled) logger.log(Level.FINE, message())
    }
}
