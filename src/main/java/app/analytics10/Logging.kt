/*
 * Single logger object for the analytics module, built on Logger2 with a tag and a name. Several
 * alias properties return this same object, so logs sent to any of them go to one place. Helpers
 * map short names to java.util.logging levels and all pass through log, which writes only while
 * enabled is true.
 */
package app.analytics10

import app.logging2.Logger2
import java.util.logging.Level

internal object Logging : Logger2("AnalyticsModule", "com.lorrafen.analytics") {

    /** Callers name the module logger Logging.MODULE or Logging.module. */
    val MODULE: Logging get() = this
    val module: Logging get() = this

    /** The event-info config and cache-size reports log here too. */
    val eventInfoLog: Logging get() = this
    val EVENT_INFO_CONFIG: Logging get() = this
    val cacheSize: Logging get() = this

    /**
     * Every helper ends up here; error defaults to null for plain messages.
     */
    fun log(level: Level, message: String, error: Throwable? = null) {
        if (enabled) logger.log(level, message, error)
    }

    fun fine(message: String) = log(Level.FINE, message)
    fun info(message: String) = log(Level.INFO, message)
    fun warning(message: String) = log(Level.WARNING, message)
    fun severe(message: String) = log(Level.SEVERE, message)

    /**
     * The lambda forms build the message only when enabled is true, so strings are not built while
     * logging is off; v logs at FINEST, d at FINE.
     */
    inline fun v(message: () -> String) { if (enabled) log(Level.FINEST, message()) }
    inline fun d(message: () -> String) { if (enabled) fine(message()) }
    inline fun fine(message: () -> String) { if (enabled) fine(message()) }
    inline fun info(message: () -> String) { if (enabled) info(message()) }
    inline fun w(message: () -> String) { if (enabled) warning(message()) }
    inline fun warning(error: Throwable?, message: () -> String) { if (enabled) log(Level.WARNING, message(), error) }
    /**
     * e(String) has no check of its own; severe forwards to log, which checks enabled.
     */
    fun e(message: String) = severe(message)
    inline fun warn(message: () -> String) { if (enabled) warning(message()) }
    inline fun severe(error: Throwable? = null, message: () -> String) { if (enabled) log(Level.SEVERE, message(), error) }
    inline fun e(error: Throwable? = null, message: () -> String) { if (enabled) log(Level.SEVERE, message(), error) }
}
