/*
 * Logs the throwable at error level as an embedded vendor list parsing failure.
 */
package consent.vendorlist

import app.consent3.ConsentLogger

internal object ParsingErrorLogger : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        ConsentLogger.e(it) { "Error during parsing of embedded vendor list" }
    }
}
