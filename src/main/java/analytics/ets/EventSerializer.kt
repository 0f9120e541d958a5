/*
 * Builds one event's JSON object by string templating, and payloadText is inserted as it is.
 */
package analytics.ets

import app.events.db.EventDbo

internal class EventSerializer {
    fun serialize(event: EventDbo): String =
        "{\"tname\":\"${event.name}\",\"ttime\":${event.timestamp},\"payload\":${event.payloadText}}"
}
