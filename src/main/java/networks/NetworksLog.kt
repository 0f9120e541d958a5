/*
 * Adds i, an INFO-level call through Logger2's log with an optional throwable and a lazily built
 * message.
 */
package networks

import app.logging2.Logger2
import java.util.logging.Level

/**
 * Log of the ad networks' initialization (which network was initialized by whom).
 */
object NetworksLog : Logger2("Networks", "com.lorrafen.ads.networks") {

    fun i(throwable: Throwable? = null, message: () -> String) = log(Level.INFO, throwable, message)
}
