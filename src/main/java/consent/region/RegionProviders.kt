package consent.region

import analytics.consent.LimitAdProperty
import analytics.events.EventListener2
import analytics.events.CompositeEventListener

/**
 * Carries the listener together with the region-detection and limit-ad properties.
 */
internal class RegionProviders(
    val settings: CompositeEventListener,
    val regionSourceProvider: EventListener2,
    val latStateProvider: LimitAdProperty,
)
