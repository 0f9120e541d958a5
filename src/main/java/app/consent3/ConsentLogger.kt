package app.consent3

import app.logging2.Logger2
import java.util.logging.Level
import java.util.logging.Logger

internal class ConsentLogger(
    tag: String,
    name: String,
) : Logger2(tag, name) {

    /**
     * The java.util.logging logger of this namespace; Logger2's handler prints what passes it.
     */
    val logger: Logger = Logger.getLogger(name)

    val isEnabled: Boolean
        get() = enabled

    /** Builds the message only when logging is on. */
    fun log(level: Level, throwable: Throwable? = null, message: () -> String) {
        if (enabled) logger.log(level, message(), throwable)
    }

    fun fine(message: () -> String) = log(Level.FINE, null, message)
    fun config(message: () -> String) = log(Level.CONFIG, null, message)
    fun info(message: () -> String) = log(Level.INFO, null, message)
    fun warning(message: () -> String) = log(Level.WARNING, null, message)
    fun severe(message: () -> String) = log(Level.SEVERE, null, message)
    fun w(message: () -> String) = warning(message)

    companion object {
        /**
         * Shared logger instance for the consent module.
         */
        val CONSENT_MODULE = ConsentLogger("ConsentModule", "com.lorrafen.consent2")

        val instance: ConsentLogger get() = CONSENT_MODULE
        val log: ConsentLogger get() = CONSENT_MODULE
        val logger: Logger get() = CONSENT_MODULE.logger
        val enabled: Boolean get() = CONSENT_MODULE.enabled

        fun fine(message: () -> String) = CONSENT_MODULE.fine(message)
        fun config(message: () -> String) = CONSENT_MODULE.config(message)
        fun info(message: () -> String) = CONSENT_MODULE.info(message)
        fun warning(message: () -> String) = CONSENT_MODULE.warning(message)
        fun severe(message: () -> String) = CONSENT_MODULE.severe(message)
        fun d(message: () -> String) = CONSENT_MODULE.fine(message)
        fun i(message: () -> String) = CONSENT_MODULE.info(message)
        fun w(message: () -> String) = CONSENT_MODULE.warning(message)
        fun e(throwable: Throwable?, message: () -> String) = CONSENT_MODULE.log(Level.SEVERE, throwable, message)
    }
}
