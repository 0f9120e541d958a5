/*
 * Builds an analytics event from a name and string params, lets the composite listener add to the
 * builder, then sends the built event.
 */
package app.analytics

import com.lorrafen.analytics.event.AnalyticsEvent
import analytics.Analytics
import analytics.events.CompositeEventListener

internal class AnalyticsDependencies(
    internal val analytics: Analytics,
    internal val remoteConfig: CompositeEventListener
) {
    /** Sends [name] with [params] and the listeners' params (the consent properties). */
    fun trackEvent(name: String, params: Map<String, String>) {
        val builder = AnalyticsEvent.Builder(name)
        params.forEach { (key, value) -> builder.put(value, key) }
        // The listener runs before build, so anything it puts on the builder is part of the sent
        // event.
        remoteConfig.onEvent(builder)
        analytics.track(builder.build())
    }
}
