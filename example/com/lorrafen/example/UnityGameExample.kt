package com.lorrafen.example

import android.media.AudioManager
import com.lorrafen.identification.unity.IdentificationPlugin
import com.lorrafen.billing.unity.BillingPlugin
import com.lorrafen.lifecycle.unity.LifecyclePlugin
import com.lorrafen.modules.ModulesInitializer
import com.lorrafen.modules.unity.UnityPlugin
import com.lorrafen.unity.JavaMessageHandler
import com.unity3d.player.UnityPlayerActivity
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * Plays the Unity game's part: Robolectric starts the app from the manifest as Android would
 * (application; its start-up provider is created here, since Robolectric leaves providers to the
 * caller), the game's activity starts, and the game's C# scripts call the
 * plug-ins' static methods. Prints what the game receives.
 */
@RunWith(RobolectricTestRunner::class)
class UnityGameExample {
    private val game = JavaMessageHandler { name, data -> println("game received $name $data") }

    @Test
    fun play() {
        Robolectric.buildContentProvider(ModulesInitializer::class.java).create()
        ShadowLooper.idleMainLooper()
        val activity = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()

        UnityPlugin.UnityInit("{\"logs\":true}", game)
        // Sessions: the game listens, then goes to the background and back within the timeout.
        LifecyclePlugin.LifecycleInit()
        Thread.sleep(200)
        println("GetCurrentSessionId: ${LifecyclePlugin.GetCurrentSessionId()}")
        activity.pause().stop()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        activity.restart().resume()
        ShadowLooper.idleMainLooper()
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
        println("GetModuleVersion: ${UnityPlugin.GetModuleVersion()}")
        UnityPlugin.HideStatusBar()
        UnityPlugin.ShowStatusBar()
        println("getStreamVolume(music): ${UnityPlugin.getStreamVolume(AudioManager.STREAM_MUSIC)}")


        println("GetEasyAppId: '${IdentificationPlugin.GetEasyAppId()}'")
        IdentificationPlugin.SetEuid("player-euid-1")
        println("GetEuid: ${IdentificationPlugin.GetEuid()}")
        println("GetInstallationId: '${IdentificationPlugin.GetInstallationId()}'")
        // GetAdvertisingId blocks until Play services answers; here it has none, so the fetch
        // keeps retrying and the game gets no answer while it waits.
        var adId = "no answer yet (no Play services here; the fetch retries)"
        Thread { adId = IdentificationPlugin.GetAdvertisingId() }.apply { isDaemon = true; start(); join(1000) }
        println("GetAdvertisingId: $adId")
        // The store: Play answers unpaid, so buying ends as the user cancelling.
        BillingPlugin.EasyStoreInit("{\"appKey\":\"\",\"consumable\":[\"coins\"],\"subs\":[\"vip\"]}")
        BillingPlugin.EasyStoreAddProducts("{\"nonconsumable\":[\"no_ads\"]}")
        ShadowLooper.idleMainLooper()
        BillingPlugin.EasyStoreLoad("{\"productIds\":[\"coins\",\"no_ads\",\"vip\"]}")
        ShadowLooper.idleMainLooper()
        BillingPlugin.EasyStoreBuy("{\"productId\":\"coins\",\"offerToken\":\"\"}")
        ShadowLooper.idleMainLooper()
        BillingPlugin.EasyStoreConsume("{\"productId\":\"coins\"}")
        println("Billing GetModuleVersion: ${BillingPlugin.GetModuleVersion()}")

        ShadowLooper.idleMainLooper()
    }
}
