/*
 * Writes a verbose log line for each config that arrives, with its enabled flag, and lets the
 * config pass on unchanged.
 */
package app.serverevents

import app.analytics10.Logging
import server.events.ServerEventsConfig

internal class ConfigReceivedLogger : suspend (ServerEventsConfig) -> Unit {
    override suspend operator fun invoke(config: ServerEventsConfig) {
        Logging.module.v { "[ServerEvents] Config is received, isEnabled: ${config.isEnabled}" }
    }
}
