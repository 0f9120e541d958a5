package consent.sync

import app.easyconsent.ConsentState

/**
 * Receives easy consent state changes and takes no action on them.
 */
internal object EasyConsentListener : (state: ConsentState) -> Unit {
    override fun invoke(state: ConsentState) {
    }
}
