/*
 * Exposes a stream of event ids; each emitted id stands for one stored event to send.
 */
package app.analytics.events

import gy.n_2

/**
 * Where the ids of stored immediate events come from; [ImmediateEventController] sends each one.
 */
internal interface ImmediateEventSource {
    fun immediateEvents(): n_2<Long>
}
