/*
 * Passes one analytics event builder to every listener in the set, handing each the same builder
 * instance in the set's iteration order.
 */
package analytics.events

import com.lorrafen.analytics.event.AnalyticsEvent.AnalyticsEventBuilder

internal class CompositeEventListener(private val listeners: Set<EventListener2>) : EventListener2 {

    override fun onEvent(eventBuilder: AnalyticsEventBuilder) {
        listeners.forEach { listener ->
            listener.onEvent(eventBuilder)
        }
    }
}
