/*
 * Manages the Agap additional-consent state on top of BaseConsentManager. It keeps per-partner
 * consent, the partner list version and a generated consent string in ObdaLioSettings.
 * Construction starts the V1 migration on the main coroutine scope and subscribes to the stored
 * consent string, publishing the saved state again on each emission. getConsentStateInfo reads the
 * saved values back, and updateState(state, info) writes them before it publishes the state.
 */
package obdalio

import agap.migration.AgapV1Migrator
import ads.partners.PartnerListExtractor
import app.consent4.BaseConsentManager
import app.scopes.CoroutineScopes
import consent.agap.AgapListProvider
import consent.gdpr.PrivacyConsentManager
import consent.string.ConsentStringGenerator
import consent.string.ConsentStringV2Generator
import coroutine.CoroutineScopeHolder
import kotlinx.coroutines.launch

internal class ObdaLioManagerImpl(
    scopeHolder: CoroutineScopeHolder,
    private val settings: ObdaLioSettings,
    gdprConsentSettings: consent.gdpr.PrivacyConsentSettings,
    val store: AgapListProvider,
    privacyConsentManager: PrivacyConsentManager,
    partnerListExtractor: PartnerListExtractor
) : BaseConsentManager<ObdaLioState>(settings, scopeHolder) {

    /**
     * Its version is saved as the string specification, and it encodes the partner map into the
     * saved string.
     */
    private val additionalConsentStringFactory: ConsentStringGenerator = ConsentStringV2Generator()

    init {
        val migrator = AgapV1Migrator(
            settings,
            gdprConsentSettings,
            store,
            partnerListExtractor,
            privacyConsentManager
        )
        // Migration runs in a coroutine, so it can finish after the constructor returns.
        CoroutineScopes.mainScope.launch {
            migrator.migrate()
        }

        settings.additionalConsent.observe()
            .doOnNext {
                // Publishes the currently saved state again without changing it.
                updateState(settings.state.get())
            }
            .subscribe()
    }

    fun getConsentStateInfo(): ObdaLioStateInfo {
        val version = settings.version.get()
        val partnersConsent = settings.agapPartnerConsent
        val additionalConsentString = settings.additionalConsent
        val additionalConsentStringSpecification = settings.consentStringSpecification

        // All three properties must be set and the version must not be -1. For example, a saved
        // partner map with no stored string still gives an empty map with version -1.
        val consentStateInfo =
            if (
                version != -1 &&
                partnersConsent.isSet() &&
                additionalConsentString.isSet() &&
                additionalConsentStringSpecification.isSet()
            ) {
                ObdaLioStateInfo(
                    partnersConsent.get(),
                    version
                )
            } else {
                ObdaLioStateInfo(emptyMap(), -1)
            }

        return consentStateInfo

    }

    fun updateState(
        state: ObdaLioState,
        consentStateInfo: ObdaLioStateInfo
    ) {
        // Save all Agap Partners consent
        with(settings) {
            agapPartnerConsent.set(consentStateInfo.agapPartnersConsent)
            consentStringSpecification.set(additionalConsentStringFactory.version)
            version.set(consentStateInfo.version)
            additionalConsent.set(
                additionalConsentStringFactory.toConsentString(consentStateInfo.agapPartnersConsent)
            )
        }
        // The state is published only after all four settings are written.
        updateState(state)
    }

}
