/*
 * Delegate holding an AdsConfig that logs a FINE "onConfigUpdated" message under the owning
 * ImpressionCounter's log tag when an assignment replaces it.
 */
package ads.config2

import ads.config.AdsConfig
import quaterex.AdLogger
import java.util.logging.Level
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Ads config observer.
 *
 * @param initialValue Initial [AdsConfig]
 */
internal class ConfigObserver(
    initialValue: AdsConfig,
    private val owner: ImpressionCounter
) : ObservableProperty<AdsConfig>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: AdsConfig, newValue: AdsConfig) {
        // Compares with equals, so assigning an equal config logs nothing.
        if (oldValue != newValue) {
            AdLogger.instance.log(Level.FINE) { "${owner.logTag}: onConfigUpdated" }
        }
    }
}
