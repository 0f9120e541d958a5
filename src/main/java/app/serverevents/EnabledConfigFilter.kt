/*
 * Passes a config to the wrapped collector only when it is enabled, and disabled configs are
 * dropped with no log.
 */
package app.serverevents

import kotlinx.coroutines.flow.FlowCollector
import server.events.ServerEventsConfig

internal class EnabledConfigFilter(private val downstream: FlowCollector<ServerEventsConfig>) :
    FlowCollector<ServerEventsConfig> {

    override suspend fun emit(value: ServerEventsConfig) {
        if (value.isEnabled) {
            downstream.emit(value)
        }
    }
}
