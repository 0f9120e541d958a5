package app.analytics.events

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the session states a later batch may be sent in ([SendableStateCheck]).
 */
internal class SessionStateFilterFlow(private val upstream: Flow<Int>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect { state ->
            if (SendableStateCheck(state)) {
                collector.emit(state)
            }
        }
    }
}
