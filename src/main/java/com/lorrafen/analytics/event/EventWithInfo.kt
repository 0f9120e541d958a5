/*
 * Pairs an event with its EventInfo by delegation, so name, data and timestamp read straight
 * through to the wrapped event.
 */
package com.lorrafen.analytics.event

import ads.event.EventInfo

/**
 * An event together with the event info (target services, immediate flag) that the adapters
 * filter on; it stands for the event itself.
 */
class EventWithInfo(
    val event: AnalyticsEvent,
    val info: EventInfo
) : AnalyticsEvent by event {

    override fun toString(): String = "EventWithInfo(event=$event, info=$info)"
}
