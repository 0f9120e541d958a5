/*
 * Wires the event-reporting dependencies: a user-id store on the shared preferences DataStore, a
 * bid-token user-id provider layered on it, and a default events config. Each lazy is built once,
 * on first access, and userTracker is always created before bidTokenUserTracker. getEventsService
 * then combines these with services from AndroidServices, ServiceLocator and UtilityServices.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.bidtoken.BidTokenGenerator
import com.moloco.sdk.internal.services.events.EventService
import com.moloco.sdk.internal.services.events.EventsConfig
import com.moloco.sdk.internal.services.events.CustomUserEventDefaults
import com.moloco.sdk.internal.services.usertracker.BidTokenUserIdProvider
import com.moloco.sdk.internal.services.usertracker.UserIdRepository
import com.moloco.sdk.internal.services.usertracker.UserIdStore
import com.moloco.sdk.internal.services.usertracker.UserTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreService

internal object EventsServiceLocator {

    val userTracker: Lazy<UserIdRepository> = lazy {
        UserIdStore(
            dataStoreService = DataStoreHolder.dataStore.value,
        )
    }

    /**
     * Reading this forces userTracker, and through it DataStoreHolder.dataStore, to be created
     * first.
     */
    val bidTokenUserTracker: Lazy<UserTracker> = lazy {
        BidTokenUserIdProvider(
            bidTokenProvider = BidTokenGenerator(),
            idRepository = userTracker.value
        )
    }

    /**
     * The config is exposed only as CoreService, and its data is set to
     * CustomUserEventDefaults.DEFAULT once, when it is first built.
     */
    val eventsConfig: Lazy<CoreService> = lazy {
        EventsConfig().apply {
            data = CustomUserEventDefaults.DEFAULT
        }
    }

    /**
     * Returns a new EventService on every call, but every instance shares the same cached user
     * tracker, config and storage objects.
     */
    fun getEventsService(): EventService {
        return EventService(
            sessionService = AndroidServices.storageService,
            eventsService = ServiceLocator.storageService.value,
            deviceInfo = AndroidServices.sessionService,
            appInfo = AndroidServices.appInfoService,
            userIdProvider = bidTokenUserTracker.value,
            metricsService = UtilityServices.connectivityMonitor,
            protoEncoder = UtilityServices.protoEncoder,
            eventsConfig = eventsConfig.value
        )
    }
}
