/*
 * Applies the testing config's enabled flag to the logger level, the global test-mode flag and
 * every ad network fragment. Assigning config re-applies it through an observable delegate, and
 * the init block applies the initial value, which the delegate never reports.
 */
package ads.testing

import app.ads2.AdNetworkFragment
import ads.mediation.max.AdNetworkAvailability
import app.testing.TestingConfig
import java.util.logging.Level
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import quaterex.AdLogger

internal class TestingConfigManager(
    initialConfig: TestingConfig,
    private val adNetworkFragments: List<AdNetworkFragment>,
) {

    var config: TestingConfig by TestingConfigObserver(
        value = initialConfig,
        manager = this
    )

    init {
        applyTestMode(initialConfig)
    }

    fun applyTestMode(testingConfig: TestingConfig) {
        // A null isEnabled leaves all settings untouched.
        testingConfig.isEnabled?.let { enable ->
            // Adjust log level
            AdLogger.instance.setLevel(if (enable) Level.ALL else Level.OFF)
            // Global test mode flag
            AdNetworkAvailability.testMode = enable
            // Ad networks
            adNetworkFragments.forEach {
                // Each fragment is wrapped separately, so a failing one is logged and the rest
                // still switch; a null enableTesting is skipped.
                it.runCatching {
                    enableTesting?.invoke(enable)
                }.onFailure { throwable ->
                    AdLogger.instance.e("Unable to change test mode for ${it.adNetwork}", throwable)
                }
            }
        }
    }

    internal class TestingConfigObserver(value: TestingConfig, private val manager: TestingConfigManager) :
        ObservableProperty<TestingConfig>(value) {

        override fun afterChange(property: KProperty<*>, oldValue: TestingConfig, newValue: TestingConfig) {
            // A new config that is equal to the old one by equals triggers nothing.
            if (oldValue != newValue) {
                manager.applyTestMode(newValue)
            }
        }
    }

}
