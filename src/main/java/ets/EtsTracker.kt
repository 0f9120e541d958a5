package ets

import android.content.Context
import android.os.Bundle
import androidx.annotation.WorkerThread
import androidx.room.Room
import app.AppTracker
import client.EtsClient
import com.adjust.sdk.ActivityStateProviderImpl
import com.lorrafen.analytics.ets.db.EtsDatabase
import com.lorrafen.analytics.ets.utils.BundleSerializer
import com.google.gson.GsonBuilder
import config.ConfigStorage
import config.ConfigStrategy
import connectivity.Connectivity
import controller.BatchController
import controller.EventController
import controller.LifecycleController
import controller.RegistrationController
import dao.EventDaoDecorator
import dao.EventStorage
import db.MIGRATION_2_3
import lanvitec.selection.ELogs
import etsevent.EventProcessor
import identification.Identification
import interceptor.ActivityStateEventInterceptor
import interceptor.DeviceEventInterceptor
import interceptor.DeviceInfo
import interceptor.EuidEventInterceptor
import interceptor.FirebaseEventInterceptor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.take
import network.Network
import prefs.getSharedPreferences
import provider.ConfigProvider
import sender.AdSender
import serverconnection.EventSender
import serialization.EventSerializer
import session.SessionTracker
import util.TimeProvider

/**
 * Main tracker class, provides event sending and proper initialization on the worker thread.
 *
 * @param context application context.
 * @param appId application id.
 */
internal class EtsTracker @WorkerThread constructor(context: Context, appId: String) {

    /**
     * Shared with the event controller, which drives it; initialize() waits for it to become true.
     */
    private val initialized = MutableStateFlow(false)

    /**
     * Provides [EventController] for sending events.
     */
    val registerEventController: EventController

    init {
        val component = ELogs.component

        val configStrategy = ConfigStrategy(context)
        val storage = context.getSharedPreferences("com.lorrafen.analytics.ets.SETTINGS")
        val configStorage = ConfigStorage(storage, configStrategy)
        fz.a_2.d(
            qy.e(configStorage).j(gz.a_2.c),
            {},
            { etsConfig -> configStrategy.onConfigLoaded(etsConfig, storage) }
        )

        val sessionTracker = SessionTracker.getInstance()

        // Opening the database requires the 2 to 3 migration when an older schema is on disk;
        // construction runs off the main thread as annotated.
        val root = Room.databaseBuilder(context, EtsDatabase::class.java, "easy_analytics_ets.db")
            .addMigrations(MIGRATION_2_3)
            .build()

        val eventDao = root.eventDao()
        val eventDaoDecorator = EventDaoDecorator(eventDao)
        val eventStorage = EventStorage(eventDao, eventDaoDecorator)

        val bundleSerializer = BundleSerializer()
        val gson = GsonBuilder()
            .registerTypeAdapter(Bundle::class.java, bundleSerializer)
            .create()

        val jsonHolder = EventSerializer(gson)
        val networkService = Network.getService()
        val configProvider = ConfigProvider()
        val etsLogger = component.logger

        val client = EtsClient(networkService, configProvider, etsLogger)

        val deviceInfo = DeviceInfo(context)

        // Reuses a sender already stored in ELogs, creating and storing one only on the first
        // construction.
        val eventSender = ELogs.sender
            ?: EventSender(context, appId, Connectivity.getInstance(context), client, component.logger)
                .also { ELogs.sender = it }
        // The ad sender gets the same shared sender, since the previous step has already stored
        // one in ELogs.
        val adSender = AdSender(
            appId,
            deviceInfo,
            ELogs.sender
                ?: EventSender(context, appId, Connectivity.getInstance(context), client, component.logger)
                    .also { ELogs.sender = it }
        )

        val eventProcessor = EventProcessor(eventStorage, jsonHolder, adSender, sessionTracker, component.logger)
        val timeProvider = TimeProvider()
        val lifecycle = AppTracker.getInstance().getLifecycle()
        val identification = Identification.getInstance()
        val eventInterceptor = DeviceEventInterceptor(eventSender, deviceInfo)

        val activityLifecycleProvider = ActivityStateProviderImpl(logger = etsLogger)

        val activityStateEventInterceptor =
            ActivityStateEventInterceptor(sessionTracker, activityLifecycleProvider)

        val euidEventInterceptor = EuidEventInterceptor()
        val euidProvider = identification.euidProvider
        // Seeds the current euid before the subscription below, so events get an euid from
        // construction onward.
        euidEventInterceptor.euid = euidProvider.getEuid()
        // Keeps the interceptor's euid up to date.
        fz.a_2.g(euidProvider.settings.euid.asObservable(), null, { euidEventInterceptor.euid = it }, 3)

        val firebaseEventInterceptor = FirebaseEventInterceptor(client)

        val registeredEventInterceptors = listOf(
            eventInterceptor,
            activityStateEventInterceptor,
            euidEventInterceptor,
            firebaseEventInterceptor
        )
        // The interceptors are passed in this order.
        val eventController = EventController(
            client,
            sessionTracker,
            eventProcessor,
            registeredEventInterceptors,
            component.logger,
            initialized
        )
        // Stored on the shared component first, then read back into the field at the end of init.
        component.registerEventController = eventController

        // These controllers are constructed for their side effects and no reference to them is
        // kept here.
        RegistrationController(client, eventController, eventProcessor, etsLogger)

        BatchController(
            client,
            sessionTracker,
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
        // Returns as soon as the state flow holds true; if it is already true, this resumes
        // immediately.
        BooleanFilterFlow(initialized).take(1).collect()
    }
}
