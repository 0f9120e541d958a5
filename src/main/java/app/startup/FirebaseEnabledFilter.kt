/*
 * Passes a consent state only when its consent map holds true for FIREBASE; a missing entry or
 * false fails.
 */
package app.startup

import analytics.AnalyticsService
import consent6.ConsentState

internal object FirebaseEnabledFilter: Function1<ConsentState, Boolean> {

    override fun invoke(state: ConsentState): Boolean {
        return state.getConsentMap()[AnalyticsService.FIREBASE] == true
    }
}
