package com.unity3d.ads.core.domain

import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Stand-in for the Unity Ads SDK's use case that tells the game's initialization listeners, on the main dispatcher. */
open class TriggerInitializeListener(val p0: kotlinx.coroutines.CoroutineDispatcher) {
    fun success() {
        CoroutineScope(p0).launch { UnityAds.drainListeners().forEach(IUnityAdsInitializationListener::onInitializationComplete) }
    }

    /**
     * Always reports INTERNAL_ERROR; the SDK's version is passed the error kind.
     */
    fun error(message: String) {
        CoroutineScope(p0).launch {
            UnityAds.drainListeners().forEach { it.onInitializationFailed(UnityAds.UnityAdsInitializationError.INTERNAL_ERROR, message) }
        }
    }
}
