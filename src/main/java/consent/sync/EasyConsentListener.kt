/*
 * Accepts an easy consent state and does nothing with it.
 */
package consent.sync

import app.consent7.ConsentState

internal object EasyConsentListener : (ConsentState) -> Unit {
    override fun invoke(state: ConsentState) {
    }
}
