/*
 * Runs a full UnityAds initialization under Robolectric and then checks the service registry it
 * leaves behind. A same key must give back one shared instance, while a different name under the
 * same type must give a separate one. The initialization listener is called through the main
 * looper, so the looper is idled before the recorded callbacks are read.
 */
package com.unity3d.services.core.di

import android.os.Looper
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.core.domain.InitializeAndroidBoldSDK
import com.unity3d.ads.core.domain.InitializeBoldSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UnityAdsServicesTest {
    @Test
    fun initializationRunsThroughTheVendoredServiceProviders() {
        // The listener's callbacks are recorded in the order they arrive, and a failure is
        // recorded together with its message.
        val heard = mutableListOf<String>()
        val listener = object : IUnityAdsInitializationListener {
            override fun onInitializationComplete() { heard += "complete" }
            override fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError?, message: String?) { heard += "failed $message" }
        }
        UnityAds.initialize(RuntimeEnvironment.getApplication(), "1234567", true, listener)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("complete"), heard)

        val registry = UnityAds.registry!!
        val init = registry.resolveService(ServiceKey("", InitializeBoldSDK::class)) as InitializeAndroidBoldSDK
        // Resolving the same key twice gives the identical object, so the InitializeBoldSDK
        // service is held as a single instance.
        assertSame(init, registry.resolveService(ServiceKey("", InitializeBoldSDK::class)))
        assertNotSame(
            registry.resolveService(ServiceKey("init_req", com.unity3d.ads.core.domain.GetRequestPolicy::class)),
            registry.resolveService(ServiceKey("other_req", com.unity3d.ads.core.domain.GetRequestPolicy::class)),
        )
        // Every registered key is resolved, so a provider that throws when it is built fails the
        // test even if nothing else asks for it.
        for (key in registry.keys()) registry.resolveService(key)

        // A game id made of a single space is reported as empty, and the failure is added after
        // the earlier "complete".
        UnityAds.initialize(RuntimeEnvironment.getApplication(), " ", true, listener)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("complete", "failed gameId is empty"), heard)
    }
}
