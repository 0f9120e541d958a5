/*
 * Holds lazily created shared objects: an HTTP client, an events store, and a persistent transport
 * that hands requests to a worker. Each lazy is built at most once, on first access to its value.
 * persistentTransport depends on transportWorker, and the two getters only expose the cached
 * values.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.android_context.AndroidContextHolder
import io.ktor.client.HttpClient
import com.moloco.sdk.internal.http.HttpClientImpl
import com.moloco.sdk.internal.services.EventsService
import com.moloco.sdk.internal.services.EventsServiceImpl
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.TransportImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.TransportWorker
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.TransportWorkerImpl

internal object ServiceLocator {
    /**
     * baseUrl takes Moloco.appKey as it stands at first access, so any later change to appKey does
     * not reach the client that is already built.
     */
    val httpClient = lazy {
        HttpClient(
            HttpClientImpl(
                services = AndroidServices.storageService(),
                sdkConfig = AndroidServices.sessionService(),
                baseUrl = Moloco.appKey
            )
        )
    }

    /**
     * Though named storageService, this is the EventsService that EventsServiceLocator passes on
     * as eventsService.
     */
    val storageService: Lazy<EventsService> = lazy {
        EventsServiceImpl(
            context = AndroidContextHolder.context(null),
            sessionService = AndroidServices.sessionService
        )
    }

    val transportWorker: Lazy<TransportWorker> = lazy {
        TransportWorkerImpl(
            context = AndroidContextHolder.context(null),
        )
    }

    /**
     * Building this forces transportWorker to be created first, so both share the same worker.
     */
    val persistentTransport: Lazy<PersistentHttpRequest> = lazy {
        TransportImpl(
            worker = transportWorker.value
        )
    }

    fun getHttpClient(): HttpClient = httpClient.value

    fun getPersistentTransport(): PersistentHttpRequest = persistentTransport.value
}
