package com.lorrafen.example

import android.media.AudioManager
import com.lorrafen.billing.unity.BillingPlugin
import com.lorrafen.modules.ModulesInitializer
import com.lorrafen.modules.unity.UnityPlugin
import com.lorrafen.unity.JavaMessageHandler
import com.unity3d.player.UnityPlayerActivity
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
        Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()

        UnityPlugin.UnityInit("{\"logs\":true}", game)
        println("GetModuleVersion: ${UnityPlugin.GetModuleVersion()}")
        UnityPlugin.HideStatusBar()
        UnityPlugin.ShowStatusBar()
        println("getStreamVolume(music): ${UnityPlugin.getStreamVolume(AudioManager.STREAM_MUSIC)}")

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
