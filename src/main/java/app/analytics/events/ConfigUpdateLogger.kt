/*
 * Logs a fixed line each time the cleanup controller's config source emits; the received config
 * itself is neither logged nor used.
 */
package app.analytics.events

import ets.config.EtsConfig
import java.util.logging.Level

internal class ConfigUpdateLogger(
    val controller: CleanUpOutdatedEventController
) : suspend (EtsConfig) -> Unit {
    override suspend operator fun invoke(config: EtsConfig) {
        val logger = controller.logger
        if (logger.enabled) {
            logger.delegate.log(Level.INFO, "[CLEAN] New config received")
        }
    }
}
