/*
 * A Logger singleton with a fixed tag and name; d passes the message lambda to log at Level.FINE,
 * and i at INFO.
 */
package ratelog

import java.util.logging.Level
import logging.Logger

/**
 * The rate dialog module's logger.
 */
object RateLog : Logger("RateModule", "com.lorrafen.rate") {
    /** The lazy forms rate.RateManager logs with: the message is built only when the level passes. */
    fun d(message: () -> String) = log(Level.FINE, message)

    fun i(message: () -> String) = log(Level.INFO, message)
}
