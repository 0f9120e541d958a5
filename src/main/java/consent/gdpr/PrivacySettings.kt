package consent.gdpr

import app.consent4.ConsentSettings
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import preferences.PreferenceProperty

/**
 * Consent storage plus per-partner analytics maps keyed by AnalyticsData.
 */
interface PrivacySettings : ConsentSettings<ConsentState> {

    /**
     * Legitimate interest state per analytics partner.
     */
    val analyticsPartnerLegIntConsent: PreferenceProperty<MutableMap<AnalyticsData, Boolean>>

    /**
     * Consent state per analytics partner.
     */
    val analyticsPartnerConsent: PreferenceProperty<MutableMap<AnalyticsData, Boolean>>

    /**
     * Current version of AnalyticsData list.
     */
    val analyticsListVersion: PreferenceProperty<Int>
}
