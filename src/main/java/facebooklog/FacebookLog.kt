/*
 * Shorthands that log ready-made messages at FINE and SEVERE through the shared Logger2.
 */
package facebooklog

import app.logging2.Logger2
import java.util.logging.Level

/**
 * The Facebook analytics adapter's log.
 */
internal object FacebookLog : Logger2("FacebookModule", "com.lorrafen.analytics.facebook") {
    fun fine(message: String) = log(Level.FINE) { message }
    fun severe(message: String) = log(Level.SEVERE) { message }
}
