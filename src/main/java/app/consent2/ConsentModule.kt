/*
 * Wraps each injected consent source in an analytics property object and exposes the results as
 * public vals. appliesProvider backs two of them, a RegionAppliesProperty and a
 * RegionDetectionProperty. Five of the seven properties are then passed to
 * ConsentPropertiesAggregator, which relies on declaration order to receive them already built.
 */
package app.consent2

import analytics.consent.ObdaLioProperty
import analytics.consent.CcpaConsentProperty
import analytics.consent.ConsentPropertiesAggregator
import analytics.consent.EasyConsentProperty
import analytics.consent.GdprConsentProperty
import analytics.consent.LimitAdProperty
import analytics.consent.RegionAppliesProperty
import analytics.consent.RegionDetectionProperty
import applies.AppliesProviderImpl
import consent.agap.ObdaLioSource
import consent.ccpa.CcpaConsentSource
import consent.easy.EasyConsentSource
import consent.lat.LatProvider
import gdprconsent.GdprConsent

class ConsentModule(
    latProvider: LatProvider,
    appliesProvider: AppliesProviderImpl,
    easySource: EasyConsentSource,
    gdprConsent: GdprConsent,
    ccpaSource: CcpaConsentSource,
    agapSource: ObdaLioSource,
) {

    val consentStore = LimitAdProperty(latProvider)
    val consentSyncer = RegionAppliesProperty(appliesProvider)
    val consentReporter = RegionDetectionProperty(appliesProvider)
    val consentPolicy = EasyConsentProperty(easySource)
    val consentSettings = GdprConsentProperty(gdprConsent)
    val consentDataSource = CcpaConsentProperty(ccpaSource)
    val consentPrefs = ObdaLioProperty(agapSource)
    /**
     * consentReporter and consentPrefs are left out here; ConsentServices adds both only to its
     * second event-listener set.
     */
    val consentCoordinator = ConsentPropertiesAggregator(
        consentStore,
        consentSyncer,
        consentPolicy,
        consentSettings,
        consentDataSource,
    )

}
