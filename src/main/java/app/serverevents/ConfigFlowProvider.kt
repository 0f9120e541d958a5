/*
 * Supplies the config flow to each session signal, and the Boolean argument is ignored.
 */
package app.serverevents

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow
import server.events.ServerEventsConfig

internal class ConfigFlowProvider(private val manager: ServerEventsManager) :
    suspend (Boolean) -> Flow<ServerEventsConfig> {
    override suspend operator fun invoke(value: Boolean): Flow<ServerEventsConfig> {
        // Each call returns a read-only view of the manager's replay-one flow, so the newest
        // config is delivered again at once.
        return manager.eventFlow.asSharedFlow()
    }
}
