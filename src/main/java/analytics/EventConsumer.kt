/*
 * A single-method event sink used by Analytics, AnalyticsComponent and subscribe consumers.
 */
package analytics

import com.lorrafen.analytics.event.AnalyticsEvent

interface EventConsumer {
    fun track(event: AnalyticsEvent)
}
