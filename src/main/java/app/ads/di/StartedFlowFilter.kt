/*
 * Wraps a session-state flow: every collect subscribes to the upstream again through a new
 * FilterCollector. That collector forwards a value downstream only when it is the STARTED instance
 * and silently drops the rest.
 */
package app.ads.di

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import session.relay.SessionState

/**
 * Filter a flow to capture only the "started" event.
 */
class StartedFlowFilter(private val upstream: Flow<SessionState>) : Flow<SessionState> {

    override suspend fun collect(collector: FlowCollector<SessionState>) {
        val filterCollector = FilterCollector(collector)
        upstream.collect(filterCollector)
    }

    class FilterCollector(private val downstream: FlowCollector<SessionState>) :
        FlowCollector<SessionState> {

        override suspend fun emit(value: SessionState) {
            // Reference comparison: only the very STARTED object passes.
            if (value === SessionState.STARTED) {
                downstream.emit(value)
            }
        }
    }
}
