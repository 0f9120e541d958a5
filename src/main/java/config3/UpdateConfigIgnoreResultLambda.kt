/*
 * Runs a config update through the manager's request gate with the given flags and discards the
 * outcome.
 */
package config3

import ee.Loggers
import kotlinx.coroutines.CoroutineScope
import java.util.logging.Level

internal class UpdateConfigIgnoreResultLambda(
    private val manager: Config<*>,
    private val force: Boolean,
    private val notifyListeners: Boolean,
    private val clearCache: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any throwable from starting the request or from the update is caught here, so the caller
        // never sees it; only a non-null message is logged, at CONFIG level.
        runCatching {
            manager.configRequest.startRequest(force) {
                manager.updateConfigInternal(notifyListeners, clearCache)
            }
        }.onFailure {
            it.message?.let { msg -> Loggers.configLogger.log(Level.CONFIG) { msg } }
        }
    }
}
