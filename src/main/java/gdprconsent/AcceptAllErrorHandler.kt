/*
 * A single, lazily created error callback that logs any Throwable it receives at SEVERE through
 * ConsentLogger as a consent acceptAll error, rethrowing nothing.
 */
package gdprconsent

import app.consent3.ConsentLogger
import java.util.logging.Level

class AcceptAllErrorHandler :
    Function1<Throwable, Unit> {

    private object Singleton {
        val INSTANCE = AcceptAllErrorHandler()
    }

    companion object {
        fun getInstance(): AcceptAllErrorHandler = Singleton.INSTANCE
    }

    override fun invoke(p1: Throwable) {
        ConsentLogger.log(Level.SEVERE, p1) { "[GdprConsentManager] Consent acceptAll error" }
    }
}
