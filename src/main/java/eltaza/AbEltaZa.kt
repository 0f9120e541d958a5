/*
 * Watches session lifecycle states and, on state 101, loads an auto-config of test groups. If any
 * configured test has no stored group yet, it waits out what is left of the config's timeout, then
 * applies the configured group to each test that still lacks one. The wait is skipped when there
 * is no network or no time is left. Work runs in the shared AbTest scope, and an exception
 * anywhere in the flow is logged and stops collection.
 */
package eltaza

import app.abtest.AbTestManager
import abtest.eltaza.AbEltaZaConfig
import abtest.eltaza.AbEltaZaConfigProviderImpl
import connection.ConnectionManager
import scope.AbTestScopes as AbTestCoroutines
import app.abtest2.AbTestModule
import session.LifecycleTracker
import scope.CoroutineScopeHolder
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class AbEltaZa(
    sessionTracker: LifecycleTracker,
    private val abTestManager: AbTestManager,
    private val configSource: AbEltaZaConfigProviderImpl,
    private val scope: CoroutineScopeHolder,
    private val connectionManager: ConnectionManager,
) {
    init {
        var startTime = 0L
        // Every value after the filter is 101, so distinctUntilChanged lets only the first one
        // through.
        sessionTracker
            .observeStates()
            .filter { it == 101 }
            .distinctUntilChanged()
            .onEach { session ->
                AbTestModule.logger.fine("[AbEltaZa] Session start detected, load auto-config")
                // Reset on each start, so the elapsed time covers the config load and the
                // stored-groups read.
                startTime = System.currentTimeMillis()
                configSource.loadConfig().let {
                    if (it == null || it.tests.isEmpty()) {
                        AbTestModule.logger.config("[AbEltaZa] auto-config has no groups, skipped")
                        // A null or test-less config ends only this emission, not the flow.
                        return@onEach
                    }
                    AbTestModule.logger.config("[AbEltaZa] process with config: $session")
                    val aliveTests = abTestManager.getAbGroupsStored().first()
                    distribute(
                        aliveTests,
                        it,
                        System.currentTimeMillis() - startTime,
                    )
                }
            }
            .catch { e ->
                AbTestModule.logger.log(Level.WARNING, "[AbEltaZa] error on config loading", e)
            }
            .launchIn(AbTestCoroutines.scope)
    }

    private suspend fun distribute(
        aliveTests: Map<String, *>,
        config: AbEltaZaConfig,
        elapsedTimeMillis: Long,
    ) {
        // For example, with stored keys {a, b} and config keys {a}, nothing is distributed.
        if (aliveTests.keys.containsAll(config.tests.keys)) {
            AbTestModule.logger.config("[AbEltaZa] already distributed, skipped")
            return
        }

        // For example, a 5-second timeout with 1200 ms elapsed gives a 3800 ms wait.
        val timeoutMillis = TimeUnit.SECONDS.toMillis(config.timeoutSeconds) - elapsedTimeMillis

        // With no network or no time left, groups are applied at once without waiting.
        when {
            !connectionManager.isNetworkAvailable -> AbTestModule.logger.config("[AbEltaZa] no connection")
            timeoutMillis <= 0 -> AbTestModule.logger.config("[AbEltaZa] time expired")
            else -> {
                AbTestModule.logger.config("[AbEltaZa] wait: ${timeoutMillis}ms")
                delay(timeoutMillis)
            }
        }

        // Re-checked after the wait, so a group stored in the meantime is not overwritten.
        config.tests
            .filter { (key) -> abTestManager.getAbTestGroup(key).isNullOrEmpty() }
            .also {
                AbTestModule.logger.info("[AbEltaZa] distribute all: $it")
                it.forEach { (key, value) ->
                    abTestManager.applyAbGroup(key, value)
                }
            }
    }
}
