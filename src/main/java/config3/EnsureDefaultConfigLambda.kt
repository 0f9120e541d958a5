/*
 * Loads the bundled default config text, using the tablet asset name on tablets and the plain one
 * otherwise.
 */
package config3

import az.readText
import ee.Loggers
import kotlinx.coroutines.CoroutineScope
import app.storage2.isTablet
import java.util.logging.Level

internal class EnsureDefaultConfigLambda(
    private val configDefault: ConfigDefault,
) : suspend (CoroutineScope) -> String? {

    override suspend fun invoke(scope: CoroutineScope): String? {
        val context = configDefault.context
        val fileName = if (context.isTablet()) {
            "config_tablet"
        } else {
            "config"
        }

        // A missing asset or a failing check is only reported, so the call goes on to the read
        // below, which probes existence again.
        try {
            if (!configDefault.assetExists(fileName)) {
                ConfigDefault.reportError("Default config is missing")
            }
        } catch (e: Exception) {
            ConfigDefault.reportError("Default config check error")
        }

        Loggers.configLogger.log(Level.FINE) { "Default config read from file: $fileName" }

        // Returns null rather than throwing when the asset cannot be opened, so callers must
        // handle a missing default.
        return if (configDefault.assetExists(fileName)) {
            context.assets.open(fileName).readText()
        } else {
            null
        }
    }
}
