/*
 * Builds a starting state in which every entry with purposes is purpose-consented and every entry
 * with leg-int purposes is leg-int-consented. All values are set to true.
 */
package consent.analytics

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo

internal object AnalyticsStateFactory {

    fun createStateInfo(analyticsList: List<AnalyticsData>): AnalyticsListStateInfo {
        val purposesConsent = analyticsList.filterWithPurposes()

        val legIntConsent = analyticsList.filterWithLegIntPurposes()

        // Entries with no purposes of a kind get no key in that map. resolveConsentState then
        // reads them as missing and returns 9.
        return buildStateInfo(
            purposesConsent = purposesConsent,
            legIntConsent = legIntConsent,
            state = true
        )
    }

    /**
     * Both maps take the same state for every key they contain.
     */
    private fun buildStateInfo(
        purposesConsent: Iterable<AnalyticsData>,
        legIntConsent: Iterable<AnalyticsData>,
        state: Boolean
    ): AnalyticsListStateInfo {
        return AnalyticsListStateInfo(
            purposesConsent = purposesConsent.associateWith {
                state
            },
            legIntConsent = legIntConsent.associateWith {
                state
            }
        )
    }
}
