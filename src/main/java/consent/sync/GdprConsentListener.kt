/*
 * Receives a GDPR state and its state info as a pair and does nothing with either.
 */
package consent.sync

import gdprconsent.GdprConsentStateInfo as ConsentStateInfo
import gdprconsent.ConsentState as GdprConsentState

internal object GdprConsentListener : (
    Pair<GdprConsentState, ConsentStateInfo>
) -> Unit {

    override fun invoke(
        input: Pair<GdprConsentState, ConsentStateInfo>
    ) {
    }
}
