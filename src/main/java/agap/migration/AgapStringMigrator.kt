/*
 * Rewrites a stored v1 additional-consent value as a v2 consent string keyed by the remote partner
 * list, then writes the map, the specification number and the new string back to settings.
 */
package agap.migration

import obdalio.ObdaLioSettings
import analytics.AnalyticsListProvider
import consent.agap.AgapListProvider
import app.consent3.ConsentLogger
import consent.gdpr.PrivacyConsentManager
import consent.string.ConsentStringV2Generator
import gdprconsent.ConsentStorage
import java.util.logging.Level

class AgapStringMigrator(
    val settings: ObdaLioSettings,
    val gdprConsentSettings: ConsentStorage,
    val remote: AgapListProvider,
    val legacyConsents: PrivacyConsentManager,
    val analytics: AnalyticsListProvider
) {

    suspend fun migrateV1ToV2() {
        val list = remote.getAgapList()
        val oldAgap = settings.additionalConsent.get().split(*charArrayOf())[1]
            .split(*charArrayOf())
            .filter { it.isNotEmpty() }
            .associate { it.toInt() to true }
        // Each remote id maps to true only if it was in the old value, else false, so old ids
        // missing from the remote list are dropped: remote 3 and 7 with old 7 and 9 give {3=false,
        // 7=true}.
        val newAgap: Map<Int, Boolean> = list.associate {
            it.id to (oldAgap[it.id] ?: false)
        }
        val consentString = ConsentStringV2Generator().generate(newAgap)
        settings.partnerConsent.set(newAgap)
        // 2 is the v2 consent string specification
        settings.consentStringSpecification.set(2)
        settings.additionalConsent.set(consentString)
        val log = ConsentLogger.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[AgapStringMigrator] V1->V2 migration complete")
        }
    }
}
