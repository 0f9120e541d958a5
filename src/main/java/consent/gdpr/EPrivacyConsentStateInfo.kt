/*
 * Carries the analytics list consent state as a single internal value.
 */
package consent.gdpr

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo

internal data class EPrivacyConsentStateInfo(val analyticsListStateInfo: AnalyticsListStateInfo)
