/*
 * Logs a relay subscription error at severe level, with an empty message when the throwable has
 * none.
 */
package app.analytics6

import app.analytics10.Logging

internal object SevereErrorLogger : Function1<Throwable, Unit> {

    override fun invoke(e: Throwable) {
        Logging.severe(e) {
            e.message ?: ""
        }
    }

}
