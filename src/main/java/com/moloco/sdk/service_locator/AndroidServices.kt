/*
 * Holds process-wide Android-backed services, each built on first read from its own
 * ApplicationContext() wrapper and then reused. Kotlin's default lazy is synchronized, so
 * concurrent first reads still build only one instance. Other locators read these fields.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.android_context.ApplicationContext
import com.moloco.sdk.internal.services.AppInfoService
import com.moloco.sdk.internal.services.FileService
import com.moloco.sdk.internal.services.FileServiceImpl
import com.moloco.sdk.internal.services.NetworkService
import com.moloco.sdk.internal.services.SessionService
import com.moloco.sdk.internal.services.SessionServiceImpl
import com.moloco.sdk.internal.services.StorageService
import com.moloco.sdk.internal.services.StorageServiceImpl

// Android-dependent services
internal object AndroidServices {
    /**
     * Read by InitServices, together with sessionService, to build the init API.
     */
    val storageService: StorageService by lazy { StorageServiceImpl(ApplicationContext()) }
    val sessionService: SessionService by lazy { SessionServiceImpl(ApplicationContext()) }

    /**
     * Lazy, these two are created only when first read; the app info service is read by the
     * events service locator.
     */
    private val networkService: NetworkService by lazy { NetworkService(ApplicationContext()) }
    val appInfoService: AppInfoService by lazy { AppInfoService(ApplicationContext()) }

    /**
     * One shared instance goes to both the media source and the stream handler in MediaServices.
     */
    val fileService: FileService by lazy {
        FileServiceImpl(ApplicationContext())
    }

}
