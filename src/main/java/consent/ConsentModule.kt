/*
 * Builds the consent graph once per process: shared stores, region and LAT providers, GDPR, CCPA,
 * easy and e-privacy consent managers, the consent flow and the sync manager. All of them share
 * one serializer, one ConnectionManager, one identification hub and one supervisor scope. The
 * companion's LazyValue2 constructs it through the private constructor, and getInstance returns
 * that instance. Kotlin runs property initializers and init in declaration order, so fields that
 * init needs sit above it and fields that read init's results sit below it.
 */
package consent

import activity.tracker.ActivityTracker
import adid.IdentificationHub
import ads.partners.PartnerListExtractor
import analytics.consent.CcpaConsentProperty
import analytics.consent.ConsentPropertiesAggregator
import analytics.consent.EasyConsentProperty
import analytics.consent.GdprConsentProperty
import analytics.consent.LimitAdProperty
import analytics.consent.RegionAppliesProperty
import analytics.consent.RegionDetectionProperty
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.consent2.IntentConsumer
import broadcast.IntentBroadcastSource
import app.consent7.ConsentRepository
import app.lifecycle.di.LifecycleComponent
import applies.AppliesProviderImpl
import applies.ConsentResponseParser
import applies.Region
import applies.VendorListSource
import com.google.gson.GsonBuilder
import com.lorrafen.consent2.sync.dto.SyncRequestDto
import com.lorrafen.consent2.sync.dto.SyncRequestSerializer
import consent.api.ConsentApiClient
import consent.sync.ConsentSyncDataProvider
import consent.sync.SyncManagerImpl
import com.lorrafen.analytics.event.AnalyticsEvent
import concurrency.ConsentScope
import connection.ConnectionManager
import consent.lat.LatProviderImpl
import consent.storage.ConsentStorageHolder
import app.consent6.LegacyConsentMigrator
import consent.vendorlist.ConsentDependencies
import consent.vendorlist.VendorListRepository
import consent6.AdsConsent
import consent6.ConsentManager as ConsentFlowManager
import consent.analytics.AnalyticsListExtractor
import consent.gdpr.PrivacyConsentManager
import consent.region.RegionProviders
import analytics.events.CompositeEventListener
import consent6.ConsentAds
import app.privacy.ConsentAdsProvider
import gy.n_2
import consent6.ConsentState
import gdprconsent.ConsentStorageImpl
import gdprconsent.GdprConsent
import io.reactivex.Observable
import privacy.consent.ConsentManager as CcpaConsentManager
import privacy.consent.SharedPrefsConsentSettings
import scope.CoroutineScopeHolder
import util.coroutine.LazyValue2
import ui.text.ResourceProvider

/**
 * The consent core as the Unity plug-in reads it: region (applies), LAT, GDPR consent with its
 * TCF storage and vendor list, wired as app.consent2.ConsentServices wires them, with the
 * plug-in's streams (consent changes, contact-support clicks), the user-data deletion and the
 * consent sync to the server.
 * ModulesLoader starts it after the config, in SdkInitializer's order.
 */
class ConsentModule private constructor(context: Context) : ConsentAdsProvider {

    /**
     * Taken from LifecycleComponent at construction and handed to the consent flow.
     */
    val activityTracker: ActivityTracker = LifecycleComponent.get().diActivityTracker

    /** Clicks on "contact support" in the consent screens. */
    val contactSupportClicks = hz.d<Unit>()

    /**
     * Declared above init, which passes it to the applies parser, the vendor list, the consent
     * flow and the sync client; declared below init, it would still be null when init reads it.
     */
    private val connectionManager = ConnectionManager.getOrCreate(context)
    /**
     * Assigned exactly once each in init, in the order their dependencies require.
     */
    internal val appliesProvider: AppliesProviderImpl
    internal val gdprConsent: GdprConsent
    internal val gdprStore: ConsentStorageImpl
    internal val lat: LatProviderImpl
    internal val ccpaSettings: SharedPrefsConsentSettings
    internal val ccpaConsent: CcpaConsentManager
    internal val easyConsent: ConsentRepository
    /**
     * Built before init runs; it holds no reference to the module.
     */
    val consentManager = Manager()
    /** The e-privacy consent of each analytics service. */
    internal val privacyConsent: PrivacyConsentManager
    /** The consent flow (steps, cold-launch region check) and the analytics modules' consent state. */
    internal val consentFlow: ConsentFlowManager
    /** Sends the consent decisions to the sync server after each change. */
    internal val sync: SyncManagerImpl

    /** The screens' texts (ConsentServices' deviceInfo). */
    internal val deviceInfo: ResourceProvider = ResourceProvider(context.applicationContext)

    /** LAT under ConsentServices' name. */
    internal val consentService: LatProviderImpl get() = lat

    /** The applies (region) provider under ConsentServices' name. */
    internal val sessionRegistry: AppliesProviderImpl get() = appliesProvider

    init {
        // As ConsentServices: one serializer for the stores and the sync client; the stores share one
        // preferences file, kept apart by key prefix (ConsentStorageHolder).
        val serializer = GsonBuilder().serializeNulls()
            .registerTypeAdapter(SyncRequestDto::class.java, SyncRequestSerializer()).create()
        val stores = ConsentStorageHolder(context, serializer)
        // The settings of the consent's first version move into the stores before anything reads them.
        LegacyConsentMigrator(context, stores).migrate()
        gdprStore = stores.gdprConsentStore
        val privacyStore = stores.privacyConsentStore
        // Application-level sessions, shared by the applies and LAT providers, the consent flow
        // and the sync manager.
        val sessions = LifecycleComponent.get().diApplicationTracker
        val hub = IdentificationHub.getOrCreate(context)
        // appliesUrl is read only here, during construction, so it must be set before the module
        // is first created; the same holds for vendorListUrl and syncUrl below.
        appliesProvider = AppliesProviderImpl(
            sessions, stores.appliesStore, gdprStore, hub,
            ConsentResponseParser(context, connectionManager, appliesUrl)
        )
        lat = LatProviderImpl(sessions, stores.latStore, hub)
        // A locale change refreshes the vendor list in the new language, as ConsentServices wires it
        // (its BroadcastSource is broadcast.IntentBroadcastSource).
        val localeIntents = Observable.create<Unit> { emitter ->
            val changes = gy.n_2.h(IntentBroadcastSource(context, IntentFilter(Intent.ACTION_LOCALE_CHANGED)))
                .u(hy.a_2.a()).subscribe { emitter.onNext(IntentConsumer(it)) }
            emitter.setCancellable(changes::dispose)
        }
        val vendorLists = VendorListRepository(
            localeIntents, gdprStore, gdprStore, privacyStore, context, appliesProvider,
            ConsentDependencies(context, connectionManager, vendorListUrl)
        )
        // gdprStore fills both storage roles, so both read the same TCF data. Each manager gets
        // its own CoroutineScopeHolder, but all of them wrap the one ConsentScope.scope.
        gdprConsent = GdprConsent(
            gdprStore, gdprStore, CoroutineScopeHolder(ConsentScope.scope), appliesProvider, lat,
            vendorLists, PartnerListExtractor(gdprStore)
        )
        // The CCPA store is kept as ccpaSettings, for the US privacy string in consentAds, and is
        // also passed to CcpaConsentManager.
        ccpaSettings = stores.ccpaConsentStore
        ccpaConsent = CcpaConsentManager(ccpaSettings, appliesProvider, CoroutineScopeHolder(ConsentScope.scope))
        easyConsent = ConsentRepository(stores.easyConsentStore, CoroutineScopeHolder(ConsentScope.scope))
        // Takes gdprConsent, so it must be built after it.
        privacyConsent = PrivacyConsentManager(
            privacyStore, CoroutineScopeHolder(ConsentScope.scope), appliesProvider, gdprConsent,
            AnalyticsListExtractor(privacyStore)
        )
        // One LimitAdProperty instance serves both the composite listener and RegionProviders'
        // last argument.
        val limitAd = LimitAdProperty(lat)
        val regionApplies = RegionAppliesProperty(appliesProvider)
        // As ConsentServices builds it: the consent properties, the region detection property and
        // the limit-ad property.
        val regionProviders = RegionProviders(
            CompositeEventListener(
                setOf(limitAd, regionApplies, EasyConsentProperty(easyConsent), GdprConsentProperty(gdprConsent),
                    CcpaConsentProperty(ccpaConsent))
            ),
            RegionDetectionProperty(appliesProvider), limitAd
        )
        // Built after every manager it takes, so all of them are set when the flow starts.
        consentFlow = ConsentFlowManager(
            stores.consentStore, regionProviders, hub, easyConsent,
            gdprConsent, ccpaConsent, privacyConsent, appliesProvider, lat, sessions, activityTracker,
            connectionManager
        )
        // Built last; it shares the serializer with the stores, so its requests use the same JSON
        // settings, including serialized nulls.
        sync = SyncManagerImpl(
            stores.syncStore,
            ConsentSyncDataProvider(this, appliesProvider, lat, context.applicationContext),
            hub,
            ConsentApiClient(context, connectionManager, serializer, syncUrl),
            sessions
        )
    }

    /** The AGAP (additional consent) string the sync sends beside the GDPR decisions. */
    internal fun additionalConsent(): String = gdprStore.stringValue("IABTCF_AddtlConsent")

    /**
     * The consent flags the ad networks get, again on each change of LAT, region, GDPR or CCPA
     * consent (handed on to each network's SDK by app.consent.ConsentDispatcher).
     */
    override fun observeConsentAds(): n_2<ConsentAds> = n_2.h { emitter ->
        val flags = Observable.merge(
            listOf(
                lat.isLatEnabledObservable.map { Unit }, appliesProvider.regionObservable.map { Unit },
                gdprConsent.updates, ccpaConsent.updates
            )
        ).startWith(Unit).map { consentAds() }.subscribe(emitter::onNext, emitter::tryOnError)
        // Disposing the outer stream disposes the merged subscription. Each emission from the four
        // sources, plus a leading Unit from startWith so a subscriber gets flags at once, rebuilds
        // ConsentAds from the stores; the emitted values themselves are ignored, and errors go to
        // tryOnError.
        emitter.setCancellable(flags::dispose)
    }

    /** The flags from the stores as they are now (consent6.AdsConsent says what each one does). */
    fun consentAds(): ConsentAds = AdsConsent(
        lat.getLat(), appliesProvider.region,
        ccpaConsent.gdprApplies, ccpaConsent.consentState, ccpaSettings.usPrivacyString.takeIf { it.isSet() }?.get(),
        gdprConsent.isEnabled(), gdprConsent.getState(), gdprStore.tcString.takeIf { it.isSet() }?.get(),
        gdprStore.getGppString().ifEmpty { null }, gdprStore.getGppSid().ifEmpty { null },
        gdprStore.boolPartnerConsent.get(), gdprStore.iabPartnerConsent.get(),
        // Nothing in the build marks a LAT user as limited, so with LAT on no network is consented.
        isLimited = false,
    )

    /** Fills an event with the consent params (limit-ad, region, easy, GDPR, CCPA); built after the sources it reads. */
    val analyticsRepository = Repository()

    /**
     * The consent state the analytics modules follow (consent6.ConsentManager2's
     * consentInfoObservable, under the name SdkInitializer and the ETS registry call).
     */
    fun observeStatus(): Observable<ConsentState> = consentFlow.consentInfoObservable()

    /** One value per change of the consent state. */
    fun consentChanges(): gy.n_2<Unit> = changes

    /**
     * Declared after init because it subscribes to gdprConsent, which init assigns; the
     * subscription lasts as long as the module. Only GDPR updates drive it, not LAT, region or
     * CCPA changes.
     */
    private val changes = hz.d<Unit>().also { subject -> gdprConsent.updates.subscribe { subject.b(Unit) } }

    /**
     * The region code as consent6.ConsentManager2.getRegionCode gives it: a known region counts if
     * it came from the server or the device is online; else 1 online, 0 offline.
     */
    fun applies(): Int {
        // Network state is read once per call, so both branches below see the same value.
        val online = connectionManager.isNetworkAvailable
        return when {
            // Example: a known region from a non-server source while offline falls through to 0;
            // the same region online returns its code; an unknown region online gives 1.
            appliesProvider.region != Region.UNKNOWN &&
                (appliesProvider.source == VendorListSource.SERVER || online) -> appliesProvider.region.code
            online -> 1
            else -> 0
        }
    }

    /** The module's consent manager: what the consent screens ask of the app. */
    class Manager {
        /**
         * Each Manager makes its own UserDataController.
         */
        val userDataController = UserDataController()
    }

    /**
     * Inner, so it reads the module's lat, appliesProvider and managers. It builds its own
     * property objects, separate from the ones inside RegionProviders.
     */
    inner class Repository {
        internal val properties = ConsentPropertiesAggregator(
            LimitAdProperty(lat), RegionAppliesProperty(appliesProvider), EasyConsentProperty(easyConsent),
            GdprConsentProperty(gdprConsent), CcpaConsentProperty(ccpaConsent)
        )

        fun send(builder: AnalyticsEvent.Builder) = properties.onEvent(builder)
    }

    /**
     * The constructor reference lets the companion build the module from a Context; getInstance
     * takes no Context and returns the value through requireValue.
     */
    companion object : LazyValue2<ConsentModule, Context>(::ConsentModule) {
        /** The applies (region) host; null keeps the built-in one (tests: a local server). */
        @JvmField
        var appliesUrl: String? = null

        /** The vendor list host; null keeps the built-in one. */
        @JvmField
        var vendorListUrl: String? = null

        /** The consent sync host; null keeps the built-in one (tests: a local server). */
        @JvmField
        var syncUrl: String? = null

        fun getInstance(): ConsentModule = requireValue()
    }
}
