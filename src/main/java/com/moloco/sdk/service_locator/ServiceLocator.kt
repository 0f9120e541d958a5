package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.android_context.AndroidContextHolder
import com.moloco.sdk.internal.http.HttpClientImpl
import com.moloco.sdk.internal.services.EventsService
import com.moloco.sdk.internal.services.StorageService
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.TransportImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.TransportWorker
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.TransportWorkerImpl

/**
 * Holds process-wide singletons; each value is built on first access via Kotlin's synchronized
 * lazy, so construction order follows first use.
 */
internal object ServiceLocator {
    /**
     * Moloco.appKey is read once when the client is first built; later changes to it are not seen
     * by this client.
     */
    val httpClient = lazy {
        fx.g.a(
            HttpClientImpl(
                appInfo = AndroidServices.getStorageService().invoke(),
                deviceInfo = AndroidServices.getSessionService().invoke(),
                appKey = Moloco.appKey
            )
        )
    }

    val storageService: Lazy<EventsService> = lazy {
        StorageService(
            context = AndroidContextHolder.context(null),
            sessionService = AndroidServices.getSessionService()
        )
    }

    val transportWorker: Lazy<TransportWorker> = lazy {
        TransportWorkerImpl(
            context = AndroidContextHolder.context(null),
        )
    }

    /**
     * Forces transportWorker to be built first, so both share one worker instance.
     */
    val persistentTransport: Lazy<PersistentHttpRequest> = lazy {
        TransportImpl(
            worker = transportWorker.value
        )
    }

    /**
     * Triggers construction of httpClient on first call.
     */
    fun getHttpClient(): fx.a_2 = httpClient.value

    fun getPersistentTransport(): PersistentHttpRequest = persistentTransport.value
}
