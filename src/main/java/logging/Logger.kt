/*
 * Wraps one anonymous Logger2 and forwards to it: enabled and isEnabled both read its enabled
 * flag, setLevel sets its level, and every message method checks that flag before writing to
 * javaLogger. The lambda forms call their message only when the flag is on, so a disabled module
 * never builds the text. The self-returning properties let call sites written as log, module,
 * MODULE, logger or instance all reach this same object.
 */
package logging

import app.logging2.Logger2
import java.util.logging.Level

/**
 * A module's logger (tag for logcat, java.util.logging namespace), in the forms the billing files
 * call it: enabled check, the java logger, level calls and the short d/w/e/fine helpers.
 */
abstract class Logger(tag: String, namespace: String) {
    /** Prints the namespace's records to logcat at the level set here. */
    private val output = object : Logger2(tag, namespace) {}

    val javaLogger: java.util.logging.Logger = output.logger

    val enabled: Boolean get() = output.enabled
    val isEnabled: Boolean get() = output.enabled

    fun setLevel(level: Level) = output.setLevel(level)

    /** The holder itself, for callers that reach it as `log`, `module` or `MODULE`. */
    val log: Logger get() = this
    val module: Logger get() = this
    val MODULE: Logger get() = this
    val logger: Logger get() = this

    fun log(level: Level, message: String, thrown: Throwable? = null) {
        if (isEnabled) javaLogger.log(level, message, thrown)
    }

    fun log(level: Level, message: () -> String) {
        if (isEnabled) javaLogger.log(level, message())
    }

    fun fine(message: String) = log(Level.FINE, message)
    fun logFine(message: () -> String) = log(Level.FINE, message)
    /**
     * Same FINE level as fine; there is no separate debug level.
     */
    fun d(message: String) = log(Level.FINE, message)
    fun w(message: String) = log(Level.WARNING, message)
    fun e(message: String, thrown: Throwable? = null) = log(Level.SEVERE, message, thrown)

    /** The holder itself, for callers that reach it as `instance`. */
    val instance: Logger get() = this

    /**
     * Takes the throwable first, the reverse of e, and builds the message only when logging is
     * enabled.
     */
    fun severe(thrown: Throwable?, message: () -> String) {
        if (isEnabled) javaLogger.log(Level.SEVERE, message(), thrown)
    }
}
