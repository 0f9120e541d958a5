/*
 * Turns an entry's stored consent into a code. For ETS, purpose and legitimate-interest consent
 * give 3 for both, 2 for leg-int only, 1 for purpose only and 0 for neither. Every other entry
 * gives 1 or 0 from purpose consent alone. Any missing map entry gives 9.
 */
package consent.analytics

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo

// Only ETS combines its purpose consent with its legitimate-interest consent
internal fun AnalyticsData.resolveConsentState(analyticsListStateInfo: AnalyticsListStateInfo): Int = when (this) {
    AnalyticsData.ETS -> when (analyticsListStateInfo.purposesConsent[this]) {
        true -> when (analyticsListStateInfo.legIntConsent[this]) {
            true -> 3
            false -> 1
            null -> 9
        }
        false -> when (analyticsListStateInfo.legIntConsent[this]) {
            true -> 2
            false -> 0
            null -> 9
        }
        null -> 9
    }
    else -> when (analyticsListStateInfo.purposesConsent[this]) {
        true -> 1
        false -> 0
        null -> 9
    }
}
