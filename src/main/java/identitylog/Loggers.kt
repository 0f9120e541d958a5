package identitylog

import app.logging2.Logger2
import java.util.logging.Level

/**
 * Loggers of the identification module's events.
 */
internal enum class Loggers(namespace: String) {
    EUID("com.lorrafen.identification.euid");

    private val log = object : Logger2("IdentificationModule", namespace) {}

    /** Logs one event of this logger's kind. */
    fun riseEvent(message: String) {
        if (log.enabled) log.logger.log(Level.CONFIG, message)
    }
}
