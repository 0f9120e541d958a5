/*
 * Builds an AnalyticsConsent snapshot from a per-service allowed map. Initial-check status,
 * region, LAT, GDPR applicability and consent state are read from the ConsentManager at call time.
 * Keys are re-mapped through each entry's analytics property, and LinkedHashMap keeps the incoming
 * order.
 */
package consent6

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import util.ValueHolder

internal class AnalyticsStateMapper(

    private val consentManager: ConsentManager

) : (ValueHolder<Map<AnalyticsData, Boolean>>) -> AnalyticsConsent {

    override fun invoke(value: ValueHolder<Map<AnalyticsData, Boolean>>) =
        with(consentManager) {
            AnalyticsConsent(
                isInitialCheckPassed(),
                regionDetector.region,
                adsData.getLat(),
                privacyStorage.gdprApplies,
                privacyStorage.consentState,
                LinkedHashMap(value.data.mapKeys { it.key.analytics })
            )
        }
}
