/*
 * StabilityLog is a Logger2 subclass whose one helper, i, logs at INFO; logger holds the instance
 * the object creates.
 */
package logging

import app.logging2.Logger2
import java.util.logging.Level

/**
 * The crash-report settings' log (namespace com.lorrafen.stability), reached as
 * CrashlyticsLogger.logger.
 */
internal object CrashlyticsLogger {
    val logger = StabilityLog()

    class StabilityLog : Logger2("Stability", "com.lorrafen.stability") {
        fun i(message: () -> String) = log(Level.INFO, null, message)
    }
}
