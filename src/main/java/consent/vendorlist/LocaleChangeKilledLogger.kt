/*
 * Debug-logs the locale change found at startup; the Unit is ignored.
 */
package consent.vendorlist

import app.consent3.ConsentLogger

internal object LocaleChangeKilledLogger : (Unit) -> Unit {

    override fun invoke(it: Unit) {
        ConsentLogger.d { "[VendorList] locale change when app was killed detected" }
    }
}
