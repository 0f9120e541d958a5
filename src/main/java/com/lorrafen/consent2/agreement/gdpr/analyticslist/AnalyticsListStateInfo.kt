/*
 * Holds consent flags for analytics entries, with purpose consents and legitimate-interest
 * consents in separate maps, and merges them into one resolved map. The merge runs once when the
 * object is built, so resolvedConsent and analyticsMap reflect only the maps passed to the
 * constructor. The companion offers three preset states. Each is built from
 * AnalyticsData.analyticsList, using filterWithPurposes for the purpose map and
 * filterWithLegIntPurposes for the leg-int map.
 */
package com.lorrafen.consent2.agreement.gdpr.analyticslist

import consent.analytics.filterWithLegIntPurposes
import consent.analytics.filterWithPurposes

internal data class AnalyticsListStateInfo(
    val purposesConsent: Map<AnalyticsData, Boolean>,
    val legIntConsent: Map<AnalyticsData, Boolean>,
) {

    /**
     * Built over every AnalyticsData value, not only the keys of the two input maps, so a lookup
     * by any value finds a key.
     */
    @JvmField
    val resolvedConsent: Map<AnalyticsData, Boolean> = AnalyticsData.values()
        .associateWith {
            // An entry with legitimate-interest purposes counts as consented if either map holds
            // true for it. For example, leg-int true and purpose false gives true.
            val consent = if (it.legIntPurposes.isNotEmpty()) {
                (legIntConsent[it] == true) ||
                        (purposesConsent[it] == true)
            } else {
                // Entries without leg-int purposes depend only on the purpose map, and this lookup
                // may return null.
                purposesConsent[it]
            }
            // A missing entry resolves to false rather than null, so every value maps to a
            // Boolean.
            consent ?: false
        }

    /** The resolved consents under the name the GDPR analytics provider reads. */
    val analyticsMap: Map<AnalyticsData, Boolean> get() = resolvedConsent

    /**
     * The presets differ only in their flag values. Each is created once, when the companion is
     * first initialized.
     */
    companion object {
        /**
         * Purpose consents OFF, legitimate interest consents ON
         */
        val LEG_INT_ONLY: AnalyticsListStateInfo = AnalyticsListStateInfo(
            purposesConsent = AnalyticsData.analyticsList.filterWithPurposes()
                .associateWith { _ -> false },
            legIntConsent = AnalyticsData.analyticsList.filterWithLegIntPurposes()
                .associateWith { _ -> true }
        )

        /**
         * When no consent
         */
        val NONE_CONSENTED: AnalyticsListStateInfo = AnalyticsListStateInfo(
            purposesConsent = AnalyticsData.analyticsList.filterWithPurposes()
                .associateWith { _ -> false },
            legIntConsent = AnalyticsData.analyticsList.filterWithLegIntPurposes()
                .associateWith { _ -> false }
        )

        /**
         * All enabled
         */
        val ALL_CONSENTED: AnalyticsListStateInfo = AnalyticsListStateInfo(
            purposesConsent = AnalyticsData.analyticsList.filterWithPurposes()
                .associateWith { _ -> true },
            legIntConsent = AnalyticsData.analyticsList.filterWithLegIntPurposes()
                .associateWith { _ -> true }
        )
    }
}
