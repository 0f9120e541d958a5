/*
 * A logger object with one helper for severe messages.
 */
package coroutineslog

import app.logging2.Logger2
import java.util.logging.Level

/**
 * The log of the global IO and default scopes (namespace com.lorrafen.coroutines.scopes).
 */
internal object CoroutinesLog : Logger2("Coroutines", "com.lorrafen.coroutines.scopes") {
    /**
     * Wraps the fixed message in a lambda for the lambda-based log call; thrown may be null.
     */
    fun severe(message: String, thrown: Throwable?) = log(Level.SEVERE, thrown) { message }
}
