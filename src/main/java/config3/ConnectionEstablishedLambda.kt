/*
 * Callback that logs and starts an unforced config refresh that clears the cache without notifying
 * listeners; the connected flag is not read, so every call refreshes.
 */
package config3

import ee.Loggers
import java.util.logging.Level

internal class ConnectionEstablishedLambda(
    private val manager: Config,
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(connected: Boolean) {
        Loggers.configLogger.log(Level.FINE) { "Connection established" }

        // Refresh config once the connection is established
        manager.updateConfigIgnoreResult(
            force = false,
            notifyListeners = false,
            clearCache = true
        )
    }
}
