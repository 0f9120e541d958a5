/*
 * Writes the flag from the LatProvider onto each analytics event as limit_ad.
 */
package analytics.consent

import consent.lat.LatProviderImpl as LatProvider
import analytics.events.EventListener2
import com.lorrafen.analytics.event.AnalyticsEvent

internal class LimitAdProperty(
    private val limitAdSource: LatProvider,
) : EventListener2 {

    override fun onEvent(event: AnalyticsEvent.Builder) {
        // Stored as an integer: true becomes 1 and false becomes 0.
        val limitAdValue = if (limitAdSource.getLat()) 1 else 0
        event.putInt(limitAdValue, "limit_ad")
    }
}
