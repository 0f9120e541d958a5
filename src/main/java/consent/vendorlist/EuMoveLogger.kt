/*
 * Debug-logs a detected move into the EU; the pair's values are ignored.
 */
package consent.vendorlist

import applies.Region
import app.consent3.ConsentLogger

internal object EuMoveLogger : (Pair<Boolean, Region>) -> Unit {

    override fun invoke(it: Pair<Boolean, Region>) {
        ConsentLogger.d { "[VendorList] move to EU detected" }
    }
}
