/*
 * Handles each config string it collects: an empty one means no config is stored, so the default
 * config is loaded and passed to the settings as a config request. Non-empty strings are ignored.
 * Each outcome is logged.
 */
package config3

import configlog.Logs
import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector

internal class DefaultConfigCollector(
    private val config: Config,
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        ensureDefault(value)
    }

    // Applies the default config only while no config is stored yet.
    private suspend fun ensureDefault(config: String) {
        // Any non-empty string counts as an existing config, so the default is not applied over
        // it.
        if (config.isNotEmpty()) return

        try {
            val updatedConfig = this.config.defaultConfig.value.load()
                ?: return
            this.config.settings.requestConfig(updatedConfig, onFailure = {
                with(Logs.configLog) {
                    if (isEnabled) logger.log(Level.SEVERE, "Default config is invalid")
                }
            })
            with(Logs.configLog) {
                if (isEnabled) logger.log(Level.FINE, "Default config ensured")
            }
        } catch (throwable: Throwable) {
            with(Logs.configLog) {
                if (isEnabled) {
                    logger.log(Level.SEVERE, "Error DefaultConfig is invalid or missing: ${throwable.message}")
                }
            }
        }
    }
}
