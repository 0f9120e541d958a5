/*
 * Lists the three analytics services shown in the consent partners list, each with its title and
 * description resources and an optional privacy policy address; the description is wrapped once as
 * a SectionHeader, and every entry reports the same shared purpose sets.
 */
package com.lorrafen.consent2.agreement.gdpr.analyticslist

import analytics.AnalyticsService
import androidx.annotation.StringRes
import com.lorrafen.hidden.spots.R
import ui.text.SectionHeader
import consent.analytics.legIntPurposeIds
import consent.analytics.purposeIds

/**
 * The analytics services whose data collection the e-privacy consent covers; the privacy store
 * keeps one consent per service. Each asks for the TCF purposes of consent.analytics'
 * purpose sets ([purposes], of which [legIntPurposes] may rest on legitimate interest).
 */
enum class AnalyticsData(
    val analytics: AnalyticsService,
    /** The partners list's row title and description, and the service's privacy policy (none for the game's own event server). */
    @StringRes val titleResId: Int,
    @StringRes descriptionResId: Int,
    val privacyPolicyUrl: String?,
) {
    ETS(AnalyticsService.ETS, R.string.eb_consent_analytics_ets_title, R.string.eb_consent_analytics_ets_description, null),
    ADJUST(
        AnalyticsService.ADJUST, R.string.eb_consent_analytics_adjust_title, R.string.eb_consent_analytics_adjust_description,
        "https://www.adjust.com/terms/privacy-policy/"
    ),
    FIREBASE(
        AnalyticsService.FIREBASE, R.string.eb_consent_analytics_firebase_title,
        R.string.eb_consent_analytics_firebase_description, "https://firebase.google.com/support/privacy"
    );

    /**
     * Built once per entry when the enum initialises, so each read returns the same SectionHeader.
     */
    val description: SectionHeader = SectionHeader(descriptionResId)

    /**
     * Every entry returns the same shared set; nothing here varies by service.
     */
    val purposes: Set<Int> get() = purposeIds
    val legIntPurposes: Set<Int> get() = legIntPurposeIds

    /** The service's place in the partners list ([AnalyticsDataComparator]): its declaration order. */
    val order: Int get() = ordinal

    /** The AGAP partner this service stands for in the partners list: none of the three is one. */
    val agapId: Int? get() = null

    companion object {
        /**
         * Made once, in declaration order (ETS, ADJUST, FIREBASE), which matches order.
         */
        val analyticsList: List<AnalyticsData> = values().toList()
    }
}
