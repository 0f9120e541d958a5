package com.lorrafen.config.unity

import activity.tracker.ActivityTrackerImpl
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import app.lifecycle.di.LifecycleComponent
import com.lorrafen.modules.ModulesInitializer
import com.lorrafen.modules.unity.UnityPlugin
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityHandlerHolder
import com.lorrafen.web.utils.HostUtils
import connection.ConnectionManager
import com.unity3d.player.UnityPlayerActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class ConfigPluginTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun configInitSendsTheGameTheUpdateAndTheReceivedConfigOnceTheSessionStarts() {
        val info = app.packageManager.getPackageInfo(app.packageName, 0)
        info.applicationInfo!!.metaData = Bundle().apply { putString("com.lorrafen.EasyAppId", "app-42") }
        shadowOf(app.packageManager).installPackage(info)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("""{"extended_params":{"level":7}}""").setHeader("x-easy-etag", "e1"))
            HostUtils.host = server.url("").toString().trimEnd('/')
            val received = mutableListOf<String>()
            UnityPlugin.UnityInit("{}", JavaMessageHandler { name, data -> received += "$name $data" })
            Robolectric.buildContentProvider(ModulesInitializer::class.java).create()
            ConfigPlugin.ConfigInit()
            val activity = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup().get()
            // The lifecycle component outlives Robolectric's per-test application: it hears the start directly.
            ShadowLooper.idleMainLooper()
            (LifecycleComponent.get().activityTracker as ActivityTrackerImpl).onActivityStarted(activity)
            // The network comes up (also for a module started by an earlier test on its own network).
            val connection = ConnectionManager.getOrCreate(app)
            val wifi = ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }
            shadowOf(connection.connectivityManager).networkCallbacks
                .forEach { it.onCapabilitiesChanged(connection.connectivityManager.activeNetwork ?: ShadowNetwork.newInstance(1), wifi) }

            val deadline = System.currentTimeMillis() + 20_000
            while (received.size < 2 && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
            val request = server.takeRequest()
            assertEquals("/config", request.path)
            assertEquals("app-42", request.getHeader("x-easy-eaid"))
            assertTrue(received.toString(), "EConfigUpdated {}" in received)
            assertTrue(received.toString(), "EConfigReceived {\"config\":\"{\\\"level\\\":7}\"}" in received)
            UnityHandlerHolder.handler = null
        }
    }
}
