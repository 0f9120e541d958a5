/*
 * Logs a GDPR consent change at config level, using the global state from the pair in the message.
 */
package consent.sync

import app.consent3.ConsentLogger.Companion.CONSENT_MODULE
import gdprconsent.GdprConsentStateInfo as ConsentStateInfo
import gdprconsent.ConsentState as GdprConsentState

internal object GdprConsentChangeLogger : (
    Pair<GdprConsentState, ConsentStateInfo>
) -> Unit {

    override fun invoke(
        input: Pair<GdprConsentState, ConsentStateInfo>
    ) {
        // Only the first component is destructured; the state info is ignored.
        val (state) = input

        CONSENT_MODULE.config(
            "[Sync] gdpr consent change detected, " +
                "state=$state"
        )
    }
}
