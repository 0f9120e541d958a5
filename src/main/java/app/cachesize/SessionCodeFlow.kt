package app.cachesize

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// For a emit 'session code' event creates events stream by decorating [source] Flow.
class SessionCodeFlow(private val source: Flow<Int>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect {
            // Only session code 101 passes; every other code is dropped.
            if (it == 101) {
                collector.emit(it)
            }
        }
    }
}
