/*
 * Builds the whole consent object graph by hand inside a single init block. Storage comes first,
 * then the providers that read the stores, then the consent sources and managers, then the
 * property module that wraps them, and finally the manager, loader and initializer objects. The
 * order follows the constructor dependencies, so each object must be created after everything it
 * receives. One Gson serializer, one CoroutineScopeHolder and one AppliesProviderImpl are shared
 * across many of these objects. Five results are kept as public vals and everything else lives
 * only as locals.
 */
package app.consent2

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import analytics.Analytics
import applies.AppliesProviderImpl
import applies.ConsentResponseParser
import com.lorrafen.consent2.sync.dto.SyncRequestDto
import com.lorrafen.consent2.sync.dto.SyncRequestSerializer
import com.google.gson.GsonBuilder
import consent.agap.ObdaLioSource
import consent.ccpa.CcpaConsentSource
import consent.easy.EasyConsentSource
import consent.lat.LatProvider
import consent.storage.ConsentStorageHolder
import consent.manager.ConsentManager
import consent.manager.ConsentRepository
import consent.analytics.AnalyticsListExtractor
import consent.gdpr.PrivacyConsentManager
import consent.modifier.ModifierFactory
import consent.vendorlist.ConsentDependencies
import consent.vendorlist.VendorListRepository
import ads.partners.PartnerListExtractor
import connectivity.ConnectionManager
import device.info.DeviceInfo2
import activity.tracker.ActivityTracker
import app.session.LifecycleTracker
import app.lifecycle.ApplicationTracker
import identification.IdentificationHub
import analytics.events.CompositeEventListener
import analytics.bridge.AnalyticsBridge
import consent.api.ConsentApiClient
import consent.init.ConsentStorageInitializer
import config2.ConfigHolder
import app.broadcast.BroadcastSource
import app.resources.ResourceProvider
import app.consent.ConsentLoader
import gdprconsent.ConsentInitializer
import gdprconsent.GdprConsent
import gdprconsent.CoroutineScopeHolder

class ConsentServices(
    context: Context,
    consent: ConsentRepository,
    connectionManager: ConnectionManager,
    identificationHub: IdentificationHub,
    applicationTracker: ApplicationTracker,
    activityTracker: ActivityTracker,
    sessionTracker: LifecycleTracker,
    deviceInfoSource: DeviceInfo2
) {

    /**
     * Each of these vals is assigned exactly once in init below, as Kotlin requires for a val
     * without an initializer. All of them except deviceInfo are also passed into objects built
     * later in the same block.
     */
    val consentService: LatProvider
    val sessionRegistry: AppliesProviderImpl
    val consentModule: ConsentModule
    val consentManager: ConsentManager
    val deviceInfo: ResourceProvider

    init {
        val analytics = Analytics
        val coroutineScopeHolder = CoroutineScopeHolder()
        // serializeNulls makes Gson write null fields as JSON null instead of dropping them, and
        // SyncRequestDto gets its own serializer. The same instance goes to ConsentStorageHolder
        // and ConsentApiClient.
        val serializer = GsonBuilder()
            .serializeNulls()
            .registerTypeAdapter(
                SyncRequestDto::class.java,
                SyncRequestSerializer()
            ).create()
        val storageHolder = ConsentStorageHolder(context, serializer)
        // Runs right after the holder is created and before any store is read from it below.
        ConsentStorageInitializer(context, storageHolder).run()
        val latStore = storageHolder.latStore
        consentService = LatProvider(applicationTracker, latStore, identificationHub)
        val responseParser = ConsentResponseParser(context, connectionManager)
        val appliesStore = storageHolder.appliesStore
        val gdprConsentStore = storageHolder.gdprConsentStore
        // Kept as sessionRegistry and passed to most consent objects below. It shares
        // gdprConsentStore with VendorListRepository, GdprConsent, ObdaLioSource and
        // ConsentLoader.
        sessionRegistry = AppliesProviderImpl(sessionTracker, appliesStore, gdprConsentStore, identificationHub, responseParser)
        val localeIntentFilter = IntentFilter(Intent.ACTION_LOCALE_CHANGED)
        // Built from a BroadcastSource registered for ACTION_LOCALE_CHANGED and from
        // IntentConsumer, which ignores the intent's contents. The result is used only by
        // VendorListRepository.
        val localeIntents = uy.v_2(
            gy.n_2.h(BroadcastSource(context, localeIntentFilter)).u(hy.a_2.a()),
            androidx.activity.result.a_2(IntentConsumer, 3)
        )
        val vendorDependencies = ConsentDependencies(context, connectionManager)
        val primaryConsentStore = storageHolder.primaryConsentStore
        val privacyConsentStore2 = storageHolder.privacyConsentStore
        val vendorListRepository = VendorListRepository(localeIntents, primaryConsentStore, gdprConsentStore,
            privacyConsentStore2, context, sessionRegistry, vendorDependencies)
        val primaryConsentAlias = storageHolder.primaryConsentAlias
        // partnerListExtractor is shared by GdprConsent and ObdaLioSource, while
        // analyticsListExtractor below goes only to PrivacyConsentManager.
        val partnerListExtractor = PartnerListExtractor(primaryConsentAlias)
        val privacyConsentAlias = storageHolder.privacyConsentAlias
        val analyticsListExtractor = AnalyticsListExtractor(privacyConsentAlias)
        val easyConsentStore = storageHolder.easyConsentStore
        // The single coroutineScopeHolder is handed to all five consent sources and managers
        // created here: EasyConsentSource, GdprConsent, CcpaConsentSource, PrivacyConsentManager
        // and ObdaLioSource.
        val easyConsentSource = EasyConsentSource(easyConsentStore, coroutineScopeHolder)
        val gdprConsent = GdprConsent(
            gdprConsentStore,
            primaryConsentStore,
            coroutineScopeHolder,
            sessionRegistry,
            consentService,
            vendorListRepository,
            partnerListExtractor
        )
        val ccpaConsentStore = storageHolder.ccpaConsentStore
        val ccpaConsentSource = CcpaConsentSource(ccpaConsentStore, sessionRegistry, coroutineScopeHolder)
        // Needs easyConsentSource and analyticsListExtractor, so it comes after them, and
        // ObdaLioSource needs it in turn. It is not part of ConsentModule and reaches
        // ConsentManager and ConsentInitializer directly.
        val privacyConsentManager = PrivacyConsentManager(
            privacyConsentStore2,
            coroutineScopeHolder,
            sessionRegistry,
            easyConsentSource,
            analyticsListExtractor
        )
        val obdaLioStore = storageHolder.obdaLioStore
        val modifierFactory = ModifierFactory(context, obdaLioStore)
        val obdaLioSource = ObdaLioSource(
            coroutineScopeHolder,
            obdaLioStore,
            gdprConsentStore,
            modifierFactory,
            privacyConsentManager,
            partnerListExtractor
        )
        // Wraps the six sources in property objects, with sessionRegistry backing two of them.
        consentModule = ConsentModule(
            consentService,
            sessionRegistry,
            easyConsentSource,
            gdprConsent,
            ccpaConsentSource,
            obdaLioSource
        )
        // This is the storage holder's consentStore, not consentModule.consentStore, which is the
        // LimitAdProperty read on the next line.
        val consentStore = storageHolder.consentStore
        val limitAd = consentModule.consentStore
        val regionApplies = consentModule.consentSyncer
        val easy = consentModule.consentPolicy
        val gdprProp = consentModule.consentSettings
        val ccpaProp = consentModule.consentDataSource
        // This five-member set matches what ConsentPropertiesAggregator receives, leaving out
        // regionDetection and consentPrefs.
        val compositeListener =
            CompositeEventListener(setOf(limitAd, regionApplies, easy, gdprProp, ccpaProp))
        val regionDetection = consentModule.consentReporter
        // limitAd reaches the bridge twice: inside the listener set and as its own argument, next
        // to regionDetection, which the set lacks.
        val analyticsBridge = AnalyticsBridge(compositeListener, regionDetection, limitAd)
        // Takes the storage holder's consentStore and the bridge along with every source and
        // manager, so it has to follow all of them.
        consentManager = ConsentManager(
            consentStore,
            analyticsBridge,
            identificationHub,
            easyConsentSource,
            gdprConsent,
            ccpaConsentSource,
            privacyConsentManager,
            obdaLioSource,
            sessionRegistry,
            consentService,
            sessionTracker,
            activityTracker,
            consent,
            connectionManager
        )
        val consentApiClient = ConsentApiClient(context, connectionManager, serializer)
        // This second set holds all seven module properties, adding regionDetection and
        // consentPrefs, and it feeds only ConfigHolder.
        val compositeListener2 = CompositeEventListener(
            setOf(
                limitAd,
                regionApplies,
                regionDetection,
                easy,
                gdprProp,
                ccpaProp,
                consentModule.consentPrefs
            )
        )
        val configHolder = ConfigHolder(compositeListener2)
        val syncStore = storageHolder.syncStore
        // Needs consentManager and configHolder as arguments, so it can only be built after both
        // exist.
        ConsentLoader(
            syncStore,
            gdprConsentStore,
            consentService,
            sessionRegistry,
            consentManager,
            sessionTracker,
            identificationHub,
            deviceInfoSource,
            consentApiClient,
            configHolder
        )
        ConsentInitializer(consentManager, gdprConsent, privacyConsentManager)
        // This ResourceProvider is the app.resources type and is built from context alone.
        deviceInfo = ResourceProvider(context)
    }
}
