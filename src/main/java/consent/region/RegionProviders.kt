/*
 * Groups an event listener, a region detection property and a limit-ad property into one
 * constructor-held bundle.
 */
package consent.region

import analytics.consent.LimitAdProperty
import analytics.consent.RegionDetectionProperty
import analytics.events.CompositeEventListener

internal class RegionProviders(
    val settings: CompositeEventListener,
    val regionSourceProvider: RegionDetectionProperty,
    val latStateProvider: LimitAdProperty,
)
