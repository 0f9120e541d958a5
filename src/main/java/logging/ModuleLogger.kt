/*
 * Extends Logger2 with short forms: d logs at FINE, v at FINEST, and severe at SEVERE with an
 * optional throwable, all through Logger2's log(level, throwable, message). The String overload of
 * d wraps its text in a lambda.
 */
package logging

import app.logging2.Logger2
import java.util.logging.Level

/**
 * A module's logger, read either directly (`Module.d { }`, `Module.logger`) or as `Module.log`;
 * messages are built only when the module log is enabled.
 */
open class ModuleLogger(tag: String, loggerNamespace: String) : Logger2(tag, loggerNamespace) {

    val log: ModuleLogger get() = this

    fun d(message: () -> String) = log(Level.FINE, null, message)

    fun d(message: String) = log(Level.FINE) { message }

    fun v(message: () -> String) = log(Level.FINEST, null, message)

    fun severe(throwable: Throwable? = null, message: () -> String) = log(Level.SEVERE, throwable, message)
}
