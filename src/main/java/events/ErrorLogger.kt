/*
 * Function object that logs a throwable's message under a server-events error prefix.
 */
package events

import app.analytics10.Logging

object ErrorLogger : (Throwable) -> Unit {

    override fun invoke(p1: Throwable) {
        Logging.e("LoadServerEvents error: ${p1.message}")
    }
}
