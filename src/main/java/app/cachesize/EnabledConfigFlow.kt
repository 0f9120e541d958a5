/*
 * Passes a config on only when it is enabled and the current session id is a multiple of its
 * interval.
 */
package app.cachesize

import app.cache.events.CacheSizeEventConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EnabledConfigFlow(
    private val source: Flow<CacheSizeEventConfig>,
    private val tracker: CacheSizeTracker,
) : Flow<CacheSizeEventConfig> {
    override suspend fun collect(
        collector: FlowCollector<CacheSizeEventConfig>
    ) {
        source.collect {
            // With interval 3, sessions 3, 6 and 9 report and all others are dropped.
            if (it.isEnabled && tracker.sessionTracker.getSession().id % it.interval == 0) {
                collector.emit(it)
            }
        }
    }
}
