/*
 * Wraps one stored event or a batch of them, each tagged with adid and appId.
 */
package serverconnection

import app.events.db.EventDbo

internal sealed class Event {
    data class SingleEvent(val adid: String, val appId: String, val event: EventDbo) : Event()
    data class BatchEvent(val adid: String, val appId: String, val events: List<EventDbo>) : Event()
}
