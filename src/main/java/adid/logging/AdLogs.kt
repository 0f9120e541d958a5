/*
 * Adds an error-level call to Logger2, whose enabled flag and logger it uses.
 */
package adid.logging

import app.logging2.Logger2
import java.util.logging.Level

/**
 * Logger of the advertising id; messages are built only when logging is on.
 */
internal object AdLogs : Logger2("IdentificationModule", "com.lorrafen.identification.adid") {

    fun e(error: Throwable? = null, message: () -> String) {
        // The throwable, which may be null, goes to java.util.logging with the message at SEVERE.
        if (enabled) logger.log(Level.SEVERE, message(), error)
    }
}
