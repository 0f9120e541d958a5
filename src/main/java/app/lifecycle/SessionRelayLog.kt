/*
 * Shorthand logging over Logger2 for the lifecycle module; debug and fine both log at FINE level,
 * and only error attaches a throwable.
 */
package app.lifecycle

import app.logging2.Logger2
import java.util.logging.Level

internal object SessionRelayLog : Logger2("LifecycleModule", "com.lorrafen.lifecycle") {
    fun fine(message: () -> String) = log(Level.FINE, null, message)
    fun debug(message: String) = log(Level.FINE) { message }
    fun info(message: String) = log(Level.INFO) { message }
    fun error(message: String, error: Throwable) = log(Level.SEVERE, error) { message }
}
