package gdprconsent

import consentflow.ConsentManagerState

object NotShowAdsConsentPredicate : (ConsentManagerState) -> Boolean {
    /**
     * True for every step except SHOW_ADS_CONSENT.
     */
    override fun invoke(step: ConsentManagerState) = step != ConsentManagerState.SHOW_ADS_CONSENT
}
