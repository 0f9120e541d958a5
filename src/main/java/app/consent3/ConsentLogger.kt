/*
 * Wraps the shared Logger2 for the consent module with level-named shortcuts that pass the message
 * on as a lambda to log. One companion instance, tagged "ConsentModule", backs every static
 * shortcut, so callers can log without holding an instance.
 */
package app.consent3

import app.logging2.Logger2
import java.util.logging.Level
import java.util.logging.Logger

internal class ConsentLogger(
    tag: String,
    name: String,
) : Logger2(tag, name) {

    /* The levels the consent code logs at; the message is built only when logging is on. */
    fun fine(message: () -> String) = log(Level.FINE, null, message)
    fun info(message: () -> String) = log(Level.INFO, null, message)
    fun severe(throwable: Throwable? = null, message: () -> String) = log(Level.SEVERE, throwable, message)
    fun warning(message: () -> String) = log(Level.WARNING, null, message)
    fun w(message: () -> String) = warning(message)
    /**
     * Wraps the ready string in a lambda so it reaches the lambda-taking config inherited from
     * Logger2.
     */
    fun config(message: String) = config { message }

    /** The java.util.logging logger under the name the consent sync logs through. */
    val delegate: Logger get() = logger

    companion object {
        val CONSENT_MODULE = ConsentLogger("ConsentModule", "com.lorrafen.consent2")

        /* The consent code reaches the shared logger under these names too. */
        val instance: ConsentLogger get() = CONSENT_MODULE
        val log: ConsentLogger get() = CONSENT_MODULE
        val logger: Logger get() = CONSENT_MODULE.logger
        val enabled: Boolean get() = CONSENT_MODULE.enabled

        fun fine(message: () -> String) = CONSENT_MODULE.fine(message)
        fun config(message: () -> String) = CONSENT_MODULE.config(message)
        fun info(message: () -> String) = CONSENT_MODULE.info(message)
        fun warning(message: () -> String) = CONSENT_MODULE.warning(message)
        /**
         * This severe takes no throwable; use e to pass one.
         */
        fun severe(message: () -> String) = CONSENT_MODULE.severe(null, message)
        /**
         * d maps to FINE and i to INFO, matching the fine and info shortcuts.
         */
        fun d(message: () -> String) = CONSENT_MODULE.fine(message)
        fun i(message: () -> String) = CONSENT_MODULE.info(message)
        fun w(message: () -> String) = CONSENT_MODULE.warning(message)
        /**
         * This overload takes a ready string and wraps it in a lambda.
         */
        fun w(message: String) = CONSENT_MODULE.warning { message }
        fun e(throwable: Throwable?, message: () -> String) = CONSENT_MODULE.severe(throwable, message)
        fun log(level: Level, message: () -> String) = CONSENT_MODULE.log(level, null, message)
        fun log(level: Level, throwable: Throwable?, message: () -> String) = CONSENT_MODULE.log(level, throwable, message)
    }
}
