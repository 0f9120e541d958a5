/*
 * Debug-logs each locale change signal; the Unit value is ignored.
 */
package consent.vendorlist

import app.consent3.ConsentLogger

internal object LocaleChangedLogger : (Unit) -> Unit {

    override fun invoke(it: Unit) {
        ConsentLogger.d { "[VendorList] locale changed" }
    }
}
