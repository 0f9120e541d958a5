/*
 * Process-wide device module, created on the first getInstance call and shared after that.
 */
package device

/** The device module: holds the device's attribution values for the config request. */
interface DeviceModule {
    companion object {
        /**
         * The default lazy is synchronized, so concurrent first calls still share one instance.
         */
        private val module: DeviceModule by lazy { DeviceModuleImpl() }

        @JvmStatic
        fun getInstance(): DeviceModule = module
    }
}
