/*
 * Tracks whether ML event counting is on and serves counts for mediated events. Config updates set
 * configEnabled and setConsent sets consent, and each real change republishes state from
 * isEnabled(). A collector on that state clears all stored counts on IO whenever it turns false.
 * loadMlEvents reads only while enabled, waits for event-info data and reports 0 for names without
 * a stored count.
 */
package app.analytics.eventcount

import config3.ConfigRepository
import analytics.config.EventInfoConfigRepository
import io.ktor.utils.io.m_2
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import mllog.MlLog
import mlstate.MlState
import kotlinx.coroutines.rx2.await
import coroutine.AnalyticsScope

internal class MlEventCountController(
    configRepository: ConfigRepository,
    private val database: EventInfoConfigRepository,
    internal val repository: EventCountRepositoryImpl
) {

    val mlState = MlState()

    init {
        /**
         * Clear previous data if ml is disabled
         */
        mlState.stateFlow
            .onEach { enabled ->
                val log = MlLog.log
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "[ML] enabled: $enabled")
                }
                if (!enabled) {
                    withContext(Dispatchers.IO) {
                        DeleteAllEventsCoroutine(repository)()
                    }
                }
            }
            .launchIn(AnalyticsScope.scope)

        /**
         * Update ml state according to the actual config
         */
        configRepository.fetchConfig(m_2())
            .onEach { config ->
                val log = MlLog.log
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "[ML] config enabled: ${config.isInterMlEnabled}")
                }
                val enabled = config.isInterMlEnabled
                // compareAndSet(!enabled, enabled) succeeds only when the flag flips, so repeated
                // identical configs do not republish state.
                if (mlState.configEnabled.compareAndSet(!enabled, enabled)) {
                    mlState.state.value = mlState.isEnabled()
                }
            }
            .launchIn(AnalyticsScope.scope)
    }

    suspend fun loadMlEvents(): List<Pair<String, Int>> = runCatching {
        // This return exits loadMlEvents itself rather than only the runCatching block.
        if (!mlState.isEnabled()) {
            return emptyList()
        }

        // Suspends until database.disposables completes before filtering.
        database.disposables.await()

        val eventNames = database.filterEvents { info -> info.isMediated() }

        if (eventNames.isEmpty()) {
            return@runCatching emptyList()
        }

        val events = withContext(Dispatchers.IO) {
            GetEventsCoroutine(repository, eventNames)()
        }

        // Keeps the order of eventNames and fills gaps with 0, e.g. names {a, b} with only a=3
        // stored give [(a,3),(b,0)].
        eventNames.map { name ->
            name to (events[name] ?: 0)
        }
    }.onFailure {
        // Any exception in the block is logged here, and getOrDefault then yields an empty list.
        val log = MlLog.log
        if (log.isEnabled) {
            log.logger.log(Level.SEVERE, "[ML] Unable to load ml events", it)
        }
    }.getOrDefault(emptyList())

    fun setConsent(hasConsent: Boolean) {
        val log = MlLog.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[ML] has consent: $hasConsent")
        }
        // As with config, state is republished only when consent actually changes.
        if (mlState.consent.compareAndSet(!hasConsent, hasConsent)) {
            mlState.state.value = mlState.isEnabled()
        }
    }
}
