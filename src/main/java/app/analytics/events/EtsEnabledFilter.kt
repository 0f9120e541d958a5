/*
 * Passes a session only when its services map marks ETS as exactly true.
 */
package app.analytics.events

import analytics.AnalyticsService
import session.ServiceSession

internal object EtsEnabledFilter : (ServiceSession) -> Boolean {

    override fun invoke(session: ServiceSession): Boolean {
        // A missing ETS key or a null value compares unequal to true, so the session is rejected.
        return session.getServices()[AnalyticsService.ETS] == true
    }
}
