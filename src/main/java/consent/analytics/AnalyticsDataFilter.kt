/*
 * Picks the entries that declare purposes, or legitimate-interest purposes, as sets used as
 * consent-map keys.
 */
package consent.analytics

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData

internal fun List<AnalyticsData>.filterWithPurposes(): Set<AnalyticsData> {
    return filter { it.purposes.isNotEmpty() }.toSet()
}

internal fun List<AnalyticsData>.filterWithLegIntPurposes(): Set<AnalyticsData> {
    return filter { it.legIntPurposes.isNotEmpty() }.toSet()
}
