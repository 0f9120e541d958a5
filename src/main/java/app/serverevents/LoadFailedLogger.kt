/*
 * Logs the message of a failed event load as the load's error callback.
 */
package app.serverevents

import app.analytics10.Logging

internal object LoadFailedLogger : (Throwable) -> Unit {
    override operator fun invoke(e: Throwable) {
        Logging.module.v { "[ServerEvents] loading server side events failed: ${e.message}" }
    }
}
