/*
 * Runs the consent migration in two steps on the wrapped migrator's settings: a v1 string is first
 * converted to v2, then partner consents from several sources are merged into one map and
 * re-encoded as a v2 string. The merge happens only while migrationDone is false and an
 * additional-consent value exists. The flag is set only after a merge, so a run with no value
 * leaves it unset and the merge is tried again later.
 */
package agap.migration

import app.consent3.ConsentLogger
import consent.string.ConsentStringV2Generator
import java.util.LinkedHashMap
import java.util.logging.Level

class MigrateContinuation(
    private val migrator: AgapStringMigrator
) {

    /**
     * The v1 step comes first, so the merge starts from the partner map and the string that
     * migrateV1ToV2 just saved.
     */
    suspend fun run() {
        with(migrator) {
            // Migrate v1 to v2
            if (settings.consentStringSpecification.get() == 1) {
                val log = ConsentLogger.log
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "[AgapStringMigrator] AC String v1 found in prefs, starting the migration")
                }
                migrateV1ToV2()
            }
            // Merge all consents
            if (!settings.migrationDone.get()) {
                if (settings.additionalConsent.exists()) {
                    val result = settings.partnerConsent.get().toMutableMap()

                    val analyticsState = analytics.state()

                    // AGAP
                    val additionalConsent = settings.additionalConsent.get()
                    val obdaLio = LinkedHashMap<Int, Boolean>()
                    if (!additionalConsent.isBlank()) {
                        val parts = additionalConsent.split(*charArrayOf())
                        val accepted = parts[1]
                        val refused = parts[2].removePrefix("")

                        accepted.split(*charArrayOf())
                            .filter { it.isNotEmpty() }
                            .forEach { obdaLio[it.toInt()] = true }

                        // Refused ids are written after accepted ones, so an id listed in both
                        // ends up false.
                        refused.split(*charArrayOf())
                            .filter { it.isNotEmpty() }
                            .forEach { obdaLio[it.toInt()] = false }
                    }
                    // Later sources override earlier ones for the same id: stored {3=true} plus
                    // parsed {3=false, 5=true} gives {3=false, 5=true}.
                    result += obdaLio

                    val iabPartnerConsent = gdprConsentSettings.iabPartnerConsent.get()
                    // Only legacy partners that have an agapId and a stored consent under their
                    // name contribute, keyed by agapId; the same pattern repeats below for
                    // legitimate-interest consents.
                    result += legacyConsents.iabPartners
                        .filter { it.agapId != null }
                        .associate { it.name to it.agapId!! }
                        .mapNotNull { (name, agapId) -> iabPartnerConsent[name]?.let { agapId to it } }

                    val legIntConsent = gdprConsentSettings.legIntConsent.get()
                    result += legacyConsents.boolPartners
                        .filter { it.agapId != null }
                        .associate { it.name to it.agapId!! }
                        .mapNotNull { (name, agapId) -> legIntConsent[name]?.let { agapId to it } }

                    // Analytics consents are added last, so they win over any earlier value for
                    // the same agapId.
                    result += analyticsState.consents
                        .filterKeys { it.agapId != null }
                        .map { (data, consent) -> data.agapId!! to consent }

                    // Generate consent string
                    val consentString = ConsentStringV2Generator().generate(result)

                    // Save consent string
                    settings.partnerConsent.set(result)
                    settings.additionalConsent.set(consentString)
                    settings.migrationDone.set(true)

                    val log = ConsentLogger.log
                    if (log.isEnabled) {
                        log.logger.log(Level.FINE, "[AgapStringMigrator] Merge consent complete")
                    }
                } else {
                    val log = ConsentLogger.log
                    if (log.isEnabled) {
                        log.logger.log(Level.FINE, "[AgapStringMigrator] Skip merge consent (no agap consent)")
                    }
                }
            }
        }
    }
}
