/*
 * Builds the whole ETS event pipeline once, in the constructor. It sets up a Room event database
 * with a counting DAO wrapper, a Gson serializer that handles Bundles, the remote config client, a
 * shared server sender, and an event processor that ties storage, serialization, sending and
 * privacy settings together. The registered event controller runs events through the device,
 * session state and euid interceptors. The immediate, batch and cleanup controllers are built
 * around the same client, processor and lifecycle tracker. Callers then await initialize(), which
 * returns once the shared initialized flag becomes true.
 */
package ets

import android.content.Context
import android.os.Bundle
import androidx.annotation.WorkerThread
import androidx.room.Room
import adid.IdentificationHub as Identification
import analytics.ets.EtsEventSender
import app.analytics.events.CleanUpOutdatedEventController as LifecycleController
import app.analytics.events.EventBatchController as BatchController
import app.analytics.events.ImmediateEventController as RegistrationController
import app.analytics.events.RegisterEventController as EventController
import app.logging.LogManager
import app.analytics3.DeviceInfoProvider as DeviceInfo
import app.analytics3.DeviceParamsEnricher as DeviceEventInterceptor
import app.analytics3.EuidEnricher as EuidEventInterceptor
import app.analytics3.SessionStateEnricher as ActivityStateEventInterceptor
import app.concurrency.AppScope
import app.ets.EtsSender as EventProcessor
import app.json.JsonHolder as EventSerializer
import app.lifecycle.di.LifecycleComponent
import app.ml.config.ConfigMapper as ConfigProvider
import com.adjust.sdk.ActivityStateProviderImpl
import com.lorrafen.analytics.ets.db.EtsDatabase
import com.lorrafen.analytics.ets.utils.BundleSerializer
import com.google.gson.GsonBuilder
import config3.ConfigRepository
import connection.ConnectionManager as Connectivity
import db.MIGRATION_2_3
import ets.config.EtsConfigManager as EtsClient
import event.batch.CountingEventDao as EventStorage
import event.batch.EventBatchCounter as EventDaoDecorator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.take
import scope.CoroutineScopeHolder
import serverconfig.ServerSettingsManager
import serverconnection.SdkConfig as AdSender
import serverconnection.ServerEventSender as EventSender

/**
 * Main tracker class, provides event sending and proper initialization on the worker thread.
 *
 * @param context application context.
 * @param appId application id.
 */
internal class EtsTracker @WorkerThread constructor(context: Context, appId: String) {

    /**
     * This flag is shared with the event controller, and nothing in this class sets it, so
     * initialize() depends on another holder of the flow turning it true.
     */
    private val initialized = MutableStateFlow(false)

    /**
     * Provides [EventController] for sending events.
     */
    val registerEventController: EventController

    init {
        val component = LogManager.component

        // The ETS settings come from the remote config's analytics section (EtsClient below).
        // The consent settings analytics follows decide which events are kept and when sending starts.
        val settings = privacy.PrivacyManager.requireValue()

        val sessionTracker = LifecycleComponent.get().diApplicationTracker

        // Keeping this file name reopens the existing stored events. MIGRATION_2_3 lets a database
        // at schema version 2 be upgraded to version 3 instead of failing on open.
        val root = Room.databaseBuilder(context, EtsDatabase::class.java, "easy_analytics_ets.db")
            .addMigrations(MIGRATION_2_3)
            .build()

        val eventDao = root.eventDao()
        val eventDaoDecorator = EventDaoDecorator(eventDao)
        val eventStorage = EventStorage(eventDao, eventDaoDecorator)

        val bundleSerializer = BundleSerializer()
        // The Bundle adapter lets Gson serialize event parameters, which the adapter builds as
        // Bundles for each event.
        val gson = GsonBuilder()
            .registerTypeAdapter(Bundle::class.java, bundleSerializer)
            .create()

        val jsonHolder = EventSerializer(gson)
        val networkService = ConfigRepository.getInstance()
        val configProvider = ConfigProvider()
        val etsLogger = component.logger

        val client = EtsClient(networkService, configProvider, etsLogger)

        val deviceInfo = DeviceInfo(context)

        // Reuses a sender already stored in LogManager, creating and storing one only on the first
        // construction.
        val eventSender = LogManager.delegate
            ?: EventSender(context, appId, Connectivity.getOrCreate(context), ServerSettingsManager(), component.logger)
                .also { it.currentClient = EtsEventSender(appId, it.connectionManager); LogManager.delegate = it }
        // The ad sender gets the same shared sender, since the previous step has already stored
        // one in LogManager.
        val adSender = AdSender(
            appId,
            deviceInfo,
            LogManager.delegate
                ?: EventSender(context, appId, Connectivity.getOrCreate(context), ServerSettingsManager(), component.logger)
                    .also { it.currentClient = EtsEventSender(appId, it.connectionManager); LogManager.delegate = it }
        )

        // The processor sends through adSender, which wraps the shared server sender. The same
        // processor is given to each controller built below.
        val eventProcessor = EventProcessor(eventStorage, jsonHolder, adSender, settings, component.logger)
        // Wraps the app-wide coroutine scope; only the cleanup controller receives it.
        val timeProvider = CoroutineScopeHolder(AppScope.scope)
        val lifecycle = sessionTracker
        val identification = Identification.getInstance()
        val eventInterceptor = DeviceEventInterceptor(eventSender, deviceInfo)

        val activityLifecycleProvider = ActivityStateProviderImpl(logger = etsLogger)

        val activityStateEventInterceptor =
            ActivityStateEventInterceptor(sessionTracker, activityLifecycleProvider)

        val euidEventInterceptor = EuidEventInterceptor()
        val euidProvider = identification.adIdStore
        // Seeds the interceptor with the current euid, so it holds a value before any update is
        // observed.
        euidEventInterceptor.euid = euidProvider.euid
        // Keeps the interceptor's euid up to date.
        fz.a_2.g(euidProvider.settings.euid.asObservable(), null, { euidEventInterceptor.euid = it }, 3)

        // The tree's Firebase params enricher (app/analytics3/EventParamsEnricher.kt) waits for its
        // params optimizer (README, "Left out").
        // val firebaseEventInterceptor = FirebaseEventInterceptor(client)

        val registeredEventInterceptors = listOf(
            eventInterceptor,
            activityStateEventInterceptor,
            euidEventInterceptor,
            // firebaseEventInterceptor
        )
        // The interceptors are passed in the order of the list above: device params, session
        // state, then euid.
        val eventController = EventController(
            client,
            settings,
            eventProcessor,
            registeredEventInterceptors,
            component.logger,
            initialized
        )
        // The controller is stored on the shared component first, and the public property is read
        // back from the component at the end of this block.
        component.registerEventController = eventController

        // This controller and the batch and cleanup controllers below keep no reference here. Only
        // what their constructors set up with the passed objects outlives this block.
        RegistrationController(client, eventController, eventProcessor, etsLogger)

        // The config client fills two separate parameters.
        BatchController(
            client,
            client,
            eventProcessor,
            lifecycle,
            eventSender,
            identification,
            component.logger
        )

        LifecycleController(client, lifecycle, eventProcessor, timeProvider, component.logger)

        etsLogger.i { "initialization finished" }

        registerEventController = component.registerEventController
    }

    /**
     * Suspends until tracker is initialized.
     */
    suspend fun initialize() {
        // The state flow replays its current value, so this returns at once if the flag is already
        // true. Otherwise false values are filtered out, and take(1) ends collection at the first
        // true value.
        BooleanFilterFlow(initialized).take(1).collect()
    }
}
