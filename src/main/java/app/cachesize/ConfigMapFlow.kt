package app.cachesize

import app.cache.events.CacheSizeEventConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each session code event to the tracker's current config.
class ConfigMapFlow(
    private val sessionCodeFlow: Flow<Int>,
    private val tracker: CacheSizeTracker,
) : Flow<CacheSizeEventConfig> {
    override suspend fun collect(collector: FlowCollector<CacheSizeEventConfig>) {
        // The config is read at emit time, so a config replaced later affects the next session
        // event.
        sessionCodeFlow.collect { collector.emit(tracker.config) }
    }
}
