/*
 * Accepts a consent state only when ETS consent is true and the consent flow has completed.
 */
package app.ets

import analytics.AnalyticsService
import consent6.ConsentState as ServiceState

object EtsEnabledFilter : (ServiceState) -> Boolean {
    override fun invoke(holder: ServiceState) =
        holder.getConsentMap()[AnalyticsService.ETS] == true && holder.isFlowCompleted()
}
