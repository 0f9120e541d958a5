package com.unity3d.ads

import android.content.Context
import com.unity3d.ads.core.domain.InitializeBoldSDK
import com.unity3d.services.core.di.ServiceKey
import com.unity3d.services.core.di.ServiceProvider
import com.unity3d.services.core.di.ServicesRegistry
import com.unity3d.services.core.properties.ClientProperties

/**
 * Stand-in for the Unity Ads SDK's entry point: initialize() builds the service registry from the vendored
 * providers (ServiceProvider) and runs the initialization use case they create; no ad server is called.
 */
object UnityAds {
    /** Why initialization failed. */
    enum class UnityAdsInitializationError { INTERNAL_ERROR, INVALID_ARGUMENT, AD_BLOCKER_DETECTED }

    private val listeners = mutableListOf<IUnityAdsInitializationListener>()
    var registry: ServicesRegistry? = null
        private set

    /** The SDK's debug logging switch, recorded. */
    var debugMode: Boolean = false
        private set

    @JvmStatic
    fun setDebugMode(enabled: Boolean) {
        debugMode = enabled
    }

    @JvmStatic
    val isInitialized: Boolean get() = registry != null

    @JvmStatic
    fun initialize(context: Context, gameId: String, testMode: Boolean, listener: IUnityAdsInitializationListener?) {
        ClientProperties.setApplicationContext(context)
        synchronized(listeners) { listener?.let(listeners::add) }
        val services = registry ?: ServiceProvider.initialize().also { registry = it }
        (services.resolveService(ServiceKey("", InitializeBoldSDK::class)) as InitializeBoldSDK)(gameId)
    }

    internal fun drainListeners(): List<IUnityAdsInitializationListener> = synchronized(listeners) {
        listeners.toList().also { listeners.clear() }
    }
}
