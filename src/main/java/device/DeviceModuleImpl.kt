/*
 * Holds one set of attribution fields for the device module, each a state flow that starts at
 * null.
 */
package device

import kotlinx.coroutines.flow.MutableStateFlow
import xc.ConfigRepository

/** Keeps the attribution values as the attribution module reports them (none until it does). */
class DeviceModuleImpl : DeviceModule {
    val deviceInfo = DeviceAttribution()

    /**
     * A collector gets the current value at once and then each change; setting an equal value
     * emits nothing.
     */
    class DeviceAttribution : ConfigRepository {
        override val by = MutableStateFlow<String?>(null)
        override val byCa = MutableStateFlow<String?>(null)
        override val byC = MutableStateFlow<Double?>(null)
        override val byN = MutableStateFlow<String?>(null)
        override val byCaN = MutableStateFlow<String?>(null)
        override val byCN = MutableStateFlow<Double?>(null)
    }
}
