/*
 * Sends alternate-relay events to one adapter, first adding the bundle cached in eventCache for
 * that adapter's service to the event data.
 */
package app.analytics6

import analytics.AnalyticsAdapter
import com.lorrafen.analytics.event.EventWithInfo

internal class EventBundleAttacher(
    private val controller: AnalyticsController,
    private val adapter: AnalyticsAdapter
) : Function1<EventWithInfo, Unit> {

    override fun invoke(envelope: EventWithInfo) {
        // With no cached bundle for the service, the event is sent as it came.
        controller.eventCache[adapter.service]?.let { additionalData ->
            envelope.event.data.putAll(additionalData)
        }
        adapter.send(envelope)
    }

}
