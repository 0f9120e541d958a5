/*
 * Logs a fixed config-level sync message each time it is invoked; the Unit argument is ignored.
 */
package consent.sync

import app.consent3.ConsentLogger.Companion.CONSENT_MODULE

internal object ConsentChangeLogger : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        CONSENT_MODULE.config("[Sync] consent change detected")
    }
}
