/*
 * Turns a config processing failure into a SEVERE log line and one empty-string emission, so
 * collection continues rather than failing.
 */
package app.config

import config4.ConfigModuleDescriptor
import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector

/**
 * Logs a config processing error and emits an empty string instead.
 */
internal suspend fun FlowCollector<String>.handleConfigError(e: Throwable): Unit {
    ConfigModuleDescriptor.CONFIG.log(Level.SEVERE) { "Error config processing: ${e.message}" }
    emit("")
    return
}
