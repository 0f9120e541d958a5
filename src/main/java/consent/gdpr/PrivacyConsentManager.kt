/*
 * Tracks ePrivacy consent for analytics partners on top of BaseConsentManager. It stores
 * per-partner consent and legitimate-interest maps in PrivacySettings, and the overall
 * ConsentState through setConsentState. Reads depend on isEuRegion: outside the EU everything is
 * allowed, and inside it the stored maps decide. While the state is UNKNOWN, updates from the GDPR
 * consent source and from the region provider's consent store run migrateLegacyState. That step
 * seeds legitimate-interest-only maps when GDPR consent was already accepted.
 */
package consent.gdpr

import app.consent3.ConsentLogger
import app.consent4.BaseConsentManager
import applies.AppliesProviderImpl
import applies.Region
import scope.CoroutineScopeHolder
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import consent.analytics.AnalyticsListExtractor
import consent.analytics.AnalyticsStateFactory
import gdprconsent.ConsentState as GdprConsentState
import gdprconsent.GdprConsent as GdprConsentStateSource

internal class PrivacyConsentManager(
    settings: PrivacySettings,
    scopeHolder: CoroutineScopeHolder,
    private val regionInfo: AppliesProviderImpl,
    private val stateSource: GdprConsentStateSource,
    private val analyticsStore: AnalyticsListExtractor,
) : BaseConsentManager<ConsentState>(settings, scopeHolder), ItemCounter {

    private val settings2: PrivacySettings = settings
    private val mapper: AnalyticsStateFactory = AnalyticsStateFactory

    init {
        // The GDPR source is watched only while no ePrivacy decision is stored.
        if (consentState == ConsentState.UNKNOWN) {
            observeConsentState()
        }

        // This subscription is always made; migrateLegacyState checks for UNKNOWN itself.
        regionInfo.consentStore
            .subscribe { migrateLegacyState() }
    }

    /**
     * Current ePrivacy data items number
     * @return 0 for Non-EU users
     */
    override fun count(): Int =
        if (isEuRegion()) AnalyticsData.values().size else 0

    /**
     * User will give consent to all AnalyticsPartners.
     */
    fun acceptAll() {
        // Builds the state info from the extractor's analytics list and stores it with ACCEPTED.
        setState(
            ConsentState.ACCEPTED,
            mapper.createStateInfo(analyticsStore.analyticsList)
        )
    }

    /**
     * Stored analytics consent state; everything is consented outside the EU
     */
    /** The ad preferences' save: the analytics services' consents as the user set them, under [state]. */
    fun updateAnalyticsConsent(state: ConsentState, states: AnalyticsListStateInfo) = setState(state, states)

    fun getAnalyticsListState(): AnalyticsListStateInfo =
        if (!isEuRegion()) {
            AnalyticsListStateInfo.ALL_CONSENTED
        } else {

            // Both maps must be stored; if only one is set, the result falls back to
            // NONE_CONSENTED.
            if (settings2.analyticsPartnerConsent.isSet() &&
                settings2.analyticsPartnerLegIntConsent.isSet()
            ) {
                AnalyticsListStateInfo(
                    settings2.analyticsPartnerConsent.get(),
                    settings2.analyticsPartnerLegIntConsent.get()
                )
            } else {
                AnalyticsListStateInfo.NONE_CONSENTED
            }
        }

    /**
     * @return true if user is in EU region or the region is unknown
     */
    fun isEuRegion(): Boolean {
        // An UNKNOWN region counts as EU, so consent gating applies until the region is known.
        return regionInfo.region == Region.EU || regionInfo.region == Region.UNKNOWN
    }

    fun isAnalyticsAllowed(analyticsData: AnalyticsData): Boolean {
        return if (!isEuRegion()) {
            true
        } else {
            // A partner that is missing from resolvedConsent, or maps to false, is not allowed.
            getAnalyticsListState().resolvedConsent[analyticsData] == true
        }
    }


    /////////////////////////////////////////////////////////////////////////////////
    ///
    /// Util methods
    ///
    /////////////////////////////////////////////////////////////////////////////////

    private fun setState(state: ConsentState, states: AnalyticsListStateInfo) {
        // toMutableMap stores fresh copies rather than the caller's maps.
        settings2.analyticsPartnerConsent.set(states.purposesConsent.toMutableMap())
        settings2.analyticsPartnerLegIntConsent.set(states.legIntConsent.toMutableMap())
        setConsentState(state)
    }

    private fun observeConsentState() {
        migrateLegacyState()

        // The mapped state is discarded, because migrateLegacyState reads getState again.
        stateSource.updates
            .map { stateSource.getState() }
            .subscribe {
                migrateLegacyState()
            }
    }

    private fun migrateLegacyState() {
        if (consentState == ConsentState.UNKNOWN) {

            // Runs only while at least one map is missing and GDPR consent is ACCEPTED, so once
            // both maps are stored it does nothing.
            if ((!settings2.analyticsPartnerConsent.isSet() ||
                    !settings2.analyticsPartnerLegIntConsent.isSet()) &&
                stateSource.getState() == GdprConsentState.ACCEPTED
            ) {
                ConsentLogger.config { "[EPrivacyConsentManager] Update privacy state to easyAcceptedState" }
                // The overall state stays UNKNOWN; only the LEG_INT_ONLY maps are written, which
                // stops this branch from running again.
                setState(ConsentState.UNKNOWN, AnalyticsListStateInfo.LEG_INT_ONLY)
            }

        }
    }

}
