/*
 * Builds the init-time services on demand. initHandler wraps a private init API made from session,
 * storage, the user tracker and the HTTP client. initConfig sends tracking requests tagged with
 * the app's package name. sdkInstance holds the running SDK once it is assigned and stays null
 * until then.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.DefaultSdk
import com.moloco.sdk.internal.android_context.ApplicationContext
import com.moloco.sdk.internal.services.init.InitApi
import com.moloco.sdk.internal.services.init.InitApiImpl
import com.moloco.sdk.internal.services.init.InitService
import com.moloco.sdk.internal.services.init.InitServiceImpl
import com.moloco.sdk.internal.services.init.InitTrackingApi
import com.moloco.sdk.internal.services.init.InitTrackingApiImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.HttpRequestClient
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportServices

internal object InitServices {
    val initConfig: InitTrackingApi by lazy { InitTrackingApiImpl(ApplicationContext().packageName, HttpRequestClient(PersistentTransportServices.persistentTransport)) }
    private val initService: InitApi by lazy { InitApiImpl(AndroidServices.sessionService, AndroidServices.storageService, EventsServiceLocator.userTracker, ServiceLocator.httpClient) }
    val initHandler: InitService by lazy { InitServiceImpl(InitServices.initService) }

    @Volatile
    var sdkInstance: DefaultSdk? = null
}
