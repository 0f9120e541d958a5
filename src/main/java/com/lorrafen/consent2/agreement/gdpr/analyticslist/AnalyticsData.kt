package com.lorrafen.consent2.agreement.gdpr.analyticslist

import analytics.AnalyticsService
import consent.analytics.legIntPurposeIds
import consent.analytics.purposeIds

/**
 * The analytics services whose data collection the e-privacy consent covers; the privacy store
 * keeps one consent per service. Each asks for the TCF purposes of consent.analytics'
 * purpose sets ([purposes], of which [legIntPurposes] may rest on legitimate interest).
 */
enum class AnalyticsData(val analytics: AnalyticsService) {
    ETS(AnalyticsService.ETS),
    ADJUST(AnalyticsService.ADJUST),
    FIREBASE(AnalyticsService.FIREBASE);

    val purposes: Set<Int> get() = purposeIds
    val legIntPurposes: Set<Int> get() = legIntPurposeIds

    companion object {
        val analyticsList: List<AnalyticsData> = values().toList()
    }
}
