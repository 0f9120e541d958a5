/*
 * Debug-logs a changed server vendor list version together with its value.
 */
package consent.vendorlist

import app.consent3.ConsentLogger

internal object ServerVersionChangedLogger : (Int) -> Unit {

    override fun invoke(it: Int) {
        ConsentLogger.d { "[VendorList] server version changed, version=$it" }
    }
}
