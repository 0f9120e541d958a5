/*
 * Wires the reactive pipelines that keep the vendor list, partner list and analytics state in step
 * with consent. All work is set up in init and subscribes on the computation scheduler. The vendor
 * list reloads when the flow state or the source updates, but not while the ads consent screen
 * shows. The partner list is saved on consent updates once GDPR consent is known. Analytics state
 * is refreshed when privacy consent becomes known or its config loads.
 */
package gdprconsent

import adspartners.PartnerListStore
import commons.ValueWrapper
import commons.filterValues
import consent.analytics.AnalyticsStateFactory
import consentflow.ConsentManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.consent3.ConsentLogger
import consent.gdpr.PrivacyConsentManager
import privacyconsent.PrivacyConsentState
import vendorlist.VendorListStore
import java.util.logging.Level

class ConsentInitializer(
    consentManager: ConsentManager,
    val consentStore: GdprConsent,
    val configStore: PrivacyConsentManager,
) {

    val vendorListStore: VendorListStore = VendorListStore
    val partnerListStore: PartnerListStore = PartnerListStore
    val analyticsStateFactory: AnalyticsStateFactory = AnalyticsStateFactory

    init {
        val scheduler = Schedulers.computation()
        // An accepted state without a TC string or GPP SID is inconsistent, so the TCF and GPP
        // state is rebuilt from a forced vendor list load.
        if (consentStore.consentState == ConsentState.ACCEPTED
            && (consentStore.tcString == null || consentStore.gppSid == null)
        ) {
            ConsentLogger.CONSENT_MODULE.log(Level.FINE) { "Wrong consent state detected: running a fix" }

            // A load error becomes ValueWrapper(null), so changeConsentStateTCFAndGPP still runs,
            // with an empty wrapper.
            consentStore.vendorListProvider.loadVendorList(forceUpdate = true)
                .map(VendorListWrapper)
                .onErrorReturn { ValueWrapper(null) }
                .doOnSuccess { consentStore.changeConsentStateTCFAndGPP(it) }
                .subscribeOn(scheduler)
                .subscribe()
        }

        // Reload the vendor list whenever the flow state or the vendor list source changes,
        // except while the ads consent screen is shown
        Observable.combineLatest(
            consentManager.stateHolder.observeState(),
            consentStore.vendorListProvider.updates.hide(),
            FirstArgSelector
        )
            .filter(NotShowAdsConsentPredicate)
            .flatMapSingle(ConsentInitializerFlow(this))
            .filterValues()
            .doOnNext { vendorListStore.save(consentStore, it) }
            .subscribeOn(scheduler)
            .subscribe()

        // The filter reads the stored state, not the event value, so saves happen only once
        // consent is not UNKNOWN.
        consentStore.events.updated
            .filter { consentStore.consentState != ConsentState.UNKNOWN }
            .doOnSuccess { partnerListStore.save(consentStore) }
            .subscribeOn(scheduler)
            .subscribe()

        // Only if privacy consent is still unknown does this wait for the first emission after
        // which it is known, and then update analytics once.
        if (configStore.consentState == PrivacyConsentState.UNKNOWN) {
            configStore.stateSubject
                .filter { configStore.consentState != PrivacyConsentState.UNKNOWN }
                .firstOrError()
                .doOnSuccess { analyticsStateFactory.update(consentStore, configStore) }
                .subscribeOn(scheduler)
                .subscribe()
        }

        // On each config load, analytics updates only when GDPR consent is already known.
        configStore.events.loaded
            .filter { consentStore.consentState != ConsentState.UNKNOWN }
            .doOnSuccess { analyticsStateFactory.update(consentStore, configStore) }
            .subscribeOn(scheduler)
            .subscribe()
    }

}
