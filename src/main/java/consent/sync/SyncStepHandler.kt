package consent.sync

import consentlog.ConsentLog
import ets.EventStore
import ets.EventStoreCallable
import prefs.AppPreferences
import java.util.logging.Level

/**
 * Function whose work depends on [kind]: 0 handles a failed sync request, 1 resets a counter,
 * anything else wraps a read of the event store.
 */
class SyncStepHandler(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : (Any) -> Any {
    override fun invoke(value: Any): Any {
        return when (kind) {
            0 -> {
                val error = value as Throwable
                val logger = ConsentLog.logger
                val level = Level.INFO
                if (logger.isEnabled) {
                    val message = "[Sync] sync request failed: ${error.message}"
                    logger.delegate.log(level, message)
                }
                (target as SyncManagerImpl).settings.syncRequired().set(true)
                Unit
            }
            1 -> {
                val preferences = target as AppPreferences
                // Kind 1 requires target to be an AppPreferences and sets its counter back to 0.
                preferences.counter = 0
                Unit
            }
            else -> {
                // The remaining kinds require target to be an EventStore.
                val callable = EventStoreCallable(target as EventStore)
                vy.k_2(callable)
            }
        }
    }
}
