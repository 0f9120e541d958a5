/*
 * Keeps a composite event listener and reads the analytics singleton when built.
 */
package config2

import analytics.Analytics
import analytics.events.CompositeEventListener

internal class ConfigHolder(private val store: CompositeEventListener) {

    init {
        val analytics = Analytics.instance
    }
}
