/*
 * Callback that receives an analytics event builder, as fanned out by CompositeEventListener.
 */
package analytics.events

import com.lorrafen.analytics.event.AnalyticsEvent.AnalyticsEventBuilder

interface EventListener2 {

    fun onEvent(eventBuilder: AnalyticsEventBuilder)
}
