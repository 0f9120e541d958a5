/*
 * Each constant owns its own Logger2, built from the constant's module and namespace pair.
 */
package identitylog

import app.logging2.Logger2
import java.util.logging.Level

/**
 * Event loggers of the identification and rate dialog modules, one per kind.
 */
internal enum class Loggers(module: String, namespace: String) {
    EUID("IdentificationModule", "com.lorrafen.identification.euid"),
    RATE("RateModule", "com.lorrafen.rate");

    private val log = object : Logger2(module, namespace) {}

    /** Logs one event of this logger's kind. */
    fun riseEvent(message: String) {
        // Events are written at CONFIG level, and nothing is written while the logger is disabled.
        if (log.enabled) log.logger.log(Level.CONFIG, message)
    }
}
