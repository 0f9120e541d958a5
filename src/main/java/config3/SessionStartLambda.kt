/*
 * Reacts to session events by integer code: 101 clears the manager's refresh flag and starts an
 * unforced, cache-clearing update that does not notify listeners; 104 asks the manager to check
 * session state; any other code is ignored.
 */
package config3

import ee.Loggers
import java.util.logging.Level

internal class SessionStartLambda(
    private val manager: Config,
) : suspend (Int) -> Unit {
    override suspend fun invoke(event: Int) {
        when (event) {
            101 -> {
                Loggers.configLogger.log(Level.FINE) { "New session started" }
                manager.needsRefresh = false
                manager.updateConfigIgnoreResult(
                    force = false,
                    notifyListeners = false,
                    clearCache = true
                )
            }
            104 -> {
                manager.checkSessionState()
            }
        }
    }
}
