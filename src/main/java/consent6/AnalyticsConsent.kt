package consent6

import analytics.AnalyticsService
import applies.Region
import privacy.consent.ConsentStatus

/**
 * Consent state for analytics modules, that can be used
 * to check consent state for each of the analytics service.
 *
 * @param flowCompleted Flow completion flag.
 * @param region Installed region, from which user take place.
 * @param latEnabled LAT enabled status flag. Affects the returned flags when CCPA applies.
 * @param ccpaApplies CCPA applicable flag.
 * @param ccpaConsentState Current CCPA consent state.
 * @param consentMap Map of analytics services to the decision; a service
 * missing from the map is not consented.
 */
internal data class AnalyticsConsent(
    private val flowCompleted: Boolean,
    private val region: Region,
    private val latEnabled: Boolean,
    private val ccpaApplies: Boolean,
    private val ccpaConsentState: ConsentStatus,
    private val consentMap: LinkedHashMap<AnalyticsService, Boolean>
) : ConsentState {

    override fun isCcpaApplicable(): Boolean = ccpaApplies

    override fun isConsentGiven(service: AnalyticsService): Boolean =
        if (ccpaApplies) {
            // When CCPA applies the map is ignored: a blocking state or LAT denies every service,
            // otherwise all are allowed.
            !(ccpaConsentState.blocking || latEnabled)
        } else {
            consentMap[service] ?: false
        }

    override fun isFlowCompleted(): Boolean = flowCompleted

    /**
     * Returns the stored map itself; its entries do not reflect the CCPA override applied in
     * isConsentGiven.
     */
    override fun getConsentMap(): Map<AnalyticsService, Boolean> = consentMap

    override fun getRegion(): Region {
        return region
    }

    override fun toString(): String =
        "ConsentAnalytics\nconsentFlowCompleted=$flowCompleted, \nregion=$region, \nisLatEnabled=$latEnabled, " +
                "\nccpaApplies=$ccpaApplies, \nccpaConsentState=$ccpaConsentState, \nconsentMap=$consentMap"
}
