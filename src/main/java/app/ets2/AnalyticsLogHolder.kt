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

    /** The java.util.logging logger, under the name the ETS controllers log through. */
    val delegate get() = logger

    /** The level calls in the short forms the ETS tracker's parts use. */
    fun d(message: () -> String) = log(Level.FINE, null, message)
    fun debug(message: () -> String) = log(Level.FINE, null, message)
    fun i(message: () -> String) = log(Level.INFO, null, message)
    fun info(message: () -> String) = log(Level.INFO, null, message)
    fun logInfo(message: () -> String) = log(Level.INFO, null, message)
    fun w(message: () -> String) = log(Level.WARNING, null, message)
    fun error(throwable: Throwable?, message: () -> String) = log(Level.SEVERE, throwable, message)
}
