/*
 * Logs a failed config update as a warning without rethrowing it.
 */
package app.analytics6

import app.analytics10.Logging

internal class ConfigErrorHandler {

    fun handle(error: Throwable) {
        Logging.warning(error) { "Error on config update" }
    }

}
