package consent6

import analytics.AnalyticsService
import applies.Region

public interface ConsentState {

    /**
     * Returns true if CCPA applies.
     */
    public fun isCcpaApplicable(): Boolean

    /**
     * Returns whether the given analytics service may be used.
     *
     * @param service Analytics service, for which to check the consent.
     */
    public fun isConsentGiven(service: AnalyticsService): Boolean

    /**
     * Returns flow completed flag.
     */
    public fun isFlowCompleted(): Boolean

    /**
     * Raw per-service decisions; these may disagree with isConsentGiven, which can override them
     * when CCPA applies.
     */
    public fun getConsentMap(): Map<AnalyticsService, Boolean>

    /**
     * Returns installed region, from which user take place.
     */
    public fun getRegion(): Region
}
