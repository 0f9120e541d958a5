/*
 * Runs once when a new attribution config arrives. It asks the config provider to refresh, logs
 * whether the config changed, then saves the attribution data. If anything throws, it logs the
 * error, saves the config attribution as qualified and tracks a config_tmax_change event with
 * consent flags. It still saves the attribution in that case.
 */
package app.cache.storage

import attribution.AttributionModule
import app.attribution.model.AdAttributionConfig
import adjust.adapter.AttributionData
import java.util.logging.Level

class OnNewAttributionConfigJob(
    private val manager: AttributionManager,
    private val config: AdAttributionConfig,
    private val params: AttributionData,
) {
    suspend fun run() {
        try {
            val isChanged = manager.configProvider.value.updateConfig(false)
            AttributionModule.log(Level.INFO) { "Allow init ads: New config received. Changed: $isChanged" }
            manager.saveAttribution(params)
        } catch (e: Throwable) {
            AttributionModule.log(Level.SEVERE, e) { "Allow init ads: Failed to update config" }
            manager.saveConfigAttribution(config, qualified = true)
            manager.trackAttributionEvent(
                "config_tmax_change",
                null,
                includeConsentFlags = true
            )
            manager.saveAttribution(params)
        }
        // Both paths reach this point, so anything waiting on initAdsSignal is released even after
        // a failure; configRequested is reset to false only after that.
        manager.initAdsSignal.complete(Unit)
        manager.configRequested.set(false)
    }
}
