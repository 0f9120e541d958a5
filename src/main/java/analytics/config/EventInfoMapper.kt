/*
 * For each started session it logs at FINE when that log is enabled, then forwards one flag taken
 * from the connection manager's availability through SessionFlagFlow.
 */
package analytics.config

import connection.ConnectionManager
import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import app.analytics10.Logging

internal class EventInfoMapper(
    private val downstream: FlowCollector<Boolean>,
    private val configStore: ConnectionManager
) : FlowCollector<Int> {

    /**
     * Awaiting inside emit holds up the session flow: no later session value is collected until
     * this one gets its flag.
     */
    override suspend fun emit(value: Int) {
        val log = Logging.eventInfoLog
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[EventInfoConfig] Session started")
        }

        // suspends until the config source reports true
        SessionFlagFlow(configStore.availability)
            .first()
            .let { isConfigNeeded ->
                downstream.emit(isConfigNeeded)
            }
    }
}
