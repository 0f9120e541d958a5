/*
 * True only when the consent map's ETS entry equals true; a missing or false entry gives false.
 */
package app.analytics.events

import analytics.AnalyticsService
import consent6.ConsentState

private object EtsEnabledCheck : (ConsentState) -> Boolean {
    override fun invoke(p1: ConsentState): Boolean {
        return p1.getConsentMap()[AnalyticsService.ETS] == true
    }
}
