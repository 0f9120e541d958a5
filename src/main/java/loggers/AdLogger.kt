/*
 * One AdLog is created with the object, and its internal constructor keeps other modules from
 * making more.
 */
package loggers

import app.logging2.Logger2
import java.util.logging.Level

/**
 * The ads module's log as the ANR interceptor calls it: messages built only when the level passes,
 * at info, debug, error and trace levels.
 */
object AdLogger {
    val logger = AdLog()

    class AdLog internal constructor() {
        private val output = object : Logger2("AdsModule", "com.lorrafen.ads") {}

        // The four helpers map to INFO, FINE, SEVERE and FINEST on a Logger2 owned by this AdLog;
        // none passes a throwable, so e cannot attach an exception.
        fun i(message: () -> String) = output.log(Level.INFO, null, message)
        fun d(message: () -> String) = output.log(Level.FINE, null, message)
        fun e(message: () -> String) = output.log(Level.SEVERE, null, message)
        fun trace(message: () -> String) = output.log(Level.FINEST, null, message)
    }
}
