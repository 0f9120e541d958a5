/*
 * Passes every flow state except SHOW_ADS_CONSENT, pausing vendor list reloads.
 */
package gdprconsent

import consent6.ConsentInfo as ConsentManagerState

object NotShowAdsConsentPredicate : (ConsentManagerState) -> Boolean {
    override fun invoke(step: ConsentManagerState) = step != ConsentManagerState.SHOW_ADS_CONSENT
}
