/*
 * Logs each true session value before the config flow is looked up.
 */
package app.serverevents

import app.analytics10.Logging

internal class SessionStartedLogger : suspend (Boolean) -> Unit {
    override suspend operator fun invoke(value: Boolean) {
        Logging.module.v { "[ServerEvents] New session started, waiting for config" }
    }
}
