/*
 * Maps each started-session value to a flag by collecting the session flow through an
 * EventInfoMapper that waits on the connection manager's availability.
 */
package analytics.config

import connection.ConnectionManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EventInfoConfigFlow(
    private val source: SessionStartedFlow,
    private val configStore: ConnectionManager
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(EventInfoMapper(collector, configStore))
    }
}
