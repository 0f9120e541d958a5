package gdpr

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import preferences.PreferenceStore

/**
 * The analytics services' consents under GDPR, as stored once the user has decided.
 */
internal class GdprAnalyticsProvider(val consentState: PreferenceStore<AnalyticsListStateInfo>)
