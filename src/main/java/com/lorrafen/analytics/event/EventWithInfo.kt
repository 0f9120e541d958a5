package com.lorrafen.analytics.event

import ads.event.EventInfo
import analytics.EventConsumer

/**
 * An event together with the event info (target services, immediate flag) that the adapters
 * filter on; it stands for the event itself.
 */
class EventWithInfo(
    val event: AnalyticsEvent,
    val info: EventInfo
) : AnalyticsEvent by event {

    /** Hands this event, info and all, to [consumer]; the inner event's own send would drop the info. */
    override fun send(consumer: EventConsumer) = consumer.track(this)

    override fun track(tracker: EventConsumer) = tracker.track(this)

    override fun toString(): String = "EventWithInfo(event=$event, info=$info)"
}
