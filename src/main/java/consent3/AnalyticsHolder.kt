package consent3

import analytics.Analytics
import analytics.events.CompositeEventListener

/**
 * Creating a holder also touches the Analytics object so it is set up first.
 */
internal class AnalyticsHolder(val analytics: CompositeEventListener) {
    init {
        // Makes sure the shared analytics object is initialized.
        Analytics
    }
}
