/*
 * Invokable as an event-builder callback: each call puts the connection manager's current
 * connection type under connection_type.
 */
package analytics2

import com.lorrafen.analytics.event.AnalyticsEvent
import connection.ConnectionManager

/** Adds the current connection type to an analytics event. */
class ConnectionAnalyticsParams(
    private val connectionManager: ConnectionManager,
) : (AnalyticsEvent.Builder) -> Unit {
    override fun invoke(builder: AnalyticsEvent.Builder) {
        builder.put(connectionManager.connectionType, "connection_type")
    }
}
