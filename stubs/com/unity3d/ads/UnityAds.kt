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

    /** Why a load failed. */
    enum class UnityAdsLoadError { INITIALIZE_FAILED, INTERNAL_ERROR, INVALID_ARGUMENT, NO_FILL, TIMEOUT }

    /** Why a show failed. */
    enum class UnityAdsShowError { NOT_INITIALIZED, NOT_READY, VIDEO_PLAYER_ERROR, INVALID_ARGUMENT, NO_CONNECTION, ALREADY_SHOWING, INTERNAL_ERROR, TIMEOUT }

    /** How a shown ad ended. */
    enum class UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    /** Set by a test to make loads fill; otherwise a load answers NO_FILL. */
    @JvmStatic
    @Volatile
    var testFill: Boolean = false

    private val loadedPlacements = mutableSetOf<String>()
    private val mainHandler by lazy { android.os.Handler(android.os.Looper.getMainLooper()) }

    /** Loads an ad of [placementId]; the answer comes on the main thread. */
    @JvmStatic
    fun load(placementId: String, listener: IUnityAdsLoadListener?) {
        mainHandler.post {
            when {
                !isInitialized -> listener?.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "Unity Ads is not initialized")
                testFill -> {
                    synchronized(loadedPlacements) { loadedPlacements.add(placementId) }
                    listener?.onUnityAdsAdLoaded(placementId)
                }
                else -> listener?.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "No fill for placement $placementId")
            }
        }
    }

    /** Shows the loaded ad of [placementId] once: start, then completed. */
    @JvmStatic
    fun show(activity: android.app.Activity?, placementId: String, listener: IUnityAdsShowListener?) {
        val loaded = synchronized(loadedPlacements) { loadedPlacements.remove(placementId) }
        if (!loaded) {
            listener?.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Placement $placementId is not ready")
            return
        }
        // The public SDK plays the ad in its own full-screen activity and reports start and
        // completion as playback goes on. Here the activity is ignored, both callbacks fire at
        // once on the calling thread, and onUnityAdsShowClick is never called.
        listener?.onUnityAdsShowStart(placementId)
        listener?.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED)
    }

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
        // testMode is ignored here, while the public SDK uses it to serve test ads instead of live
        // ones.
        val services = registry ?: ServiceProvider.initialize().also { registry = it }
        (services.resolveService(ServiceKey("", InitializeBoldSDK::class)) as InitializeBoldSDK)(gameId)
    }

    internal fun drainListeners(): List<IUnityAdsInitializationListener> = synchronized(listeners) {
        listeners.toList().also { listeners.clear() }
    }
}
