/*
 * Wires session lifecycle states to cache size reporting as soon as the tracker is constructed.
 * States are filtered to code 101, mapped to the current config and filtered by enabled flag and
 * session interval. Each event that passes triggers a CacheSizeReporter run.
 */
package app.cachesize

import app.cache.events.CacheSizeEventConfig
import app.coroutines3.ExceptionScopes
import i00.b1_2
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import session.LifecycleTracker

class CacheSizeTracker(
    initialConfig: CacheSizeEventConfig,
    val sessionTracker: LifecycleTracker,
    val analytics: AnalyticsHolder,
    val cacheDirs: CacheDirectories,
) {

    /**
     * Read at each qualifying event, so replacing it affects later reports.
     */
    var config: CacheSizeEventConfig = initialConfig

    init {
        SessionCodeFlow(sessionTracker.observeStates())
            .let { ConfigMapFlow(it, this) }
            .let { EnabledConfigFlow(it, this) }
            .onEach {
                CacheSizeReporter(this).report(it)
            }.launchIn(ExceptionScopes.scope + b1_2.c)
    }
}
