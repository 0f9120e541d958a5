package logging

import app.logging2.Logger2
import java.util.logging.Level

/**
 * The ads module's log ("QuateRex", com.lorrafen.ads); callers that read it as AdLogger.log get the
 * same logger.
 */
object AdLogger : Logger2("QuateRex", "com.lorrafen.ads") {
    val log: Logger2 get() = this

    /** The same logger under the name the app-state tracker reads it by. */
    val instance: AdLogger get() = this

    /** The plain-message form ads.coroutines.CoroutineScopes reports unhandled errors with. */
    fun e(message: String, thrown: Throwable? = null) = log(Level.SEVERE, thrown) { message }

    /** The lazy fine-level form the interstitial force-close holder logs with. */
    fun fine(message: () -> String) = log(Level.FINE, null, message)

    /** The plain-message form the level-attempt and user-action counters (app.tracking.counter) log with. */
    fun fine(message: String) = log(Level.FINE) { message }

    /** The lazy form the ad network wrappers (BaseAdNetworkWrapper) log their init steps with. */
    fun log(message: () -> String) = fine(message)

    /** The lazy info and warning forms the client/server ads switch (app.ads.statefix.AdClientState) logs with. */
    fun i(message: () -> String) = log(Level.INFO, null, message)

    fun w(message: () -> String) = log(Level.WARNING, null, message)
}
