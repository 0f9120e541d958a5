/*
 * Holds a composite event listener and an event consumer, which defaults to the Analytics object.
 */
package consent.settings

import analytics.Analytics
import analytics.EventConsumer
import analytics.events.CompositeEventListener

internal class ConsentSettingsHolder(
    val settings: CompositeEventListener,
    val resources: EventConsumer = Analytics
)
