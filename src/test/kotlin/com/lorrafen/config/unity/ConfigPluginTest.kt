package com.lorrafen.config.unity

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import com.lorrafen.modules.ModulesInitializer
import com.lorrafen.modules.unity.UnityPlugin
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityHandlerHolder
import com.lorrafen.web.utils.HostUtils
import connection.ConnectionManager
import network.NetworkState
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSystemClock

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
            // A config request of an earlier test in this process counts against the 10 s between requests.
            ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(11))
            Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
            // The network comes up (also for a connection manager made by an earlier test in this process).
            ConnectionManager.getOrCreate(app).networkState.value = NetworkState(true, "wifi")

            val deadline = System.currentTimeMillis() + 20_000
            while (received.size < 2 && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
            val request = server.takeRequest(20, java.util.concurrent.TimeUnit.SECONDS)!!
            assertEquals("/config", request.path)
            assertEquals(adid.IdentificationHub.getInstance().easyAppId, request.getHeader("x-easy-eaid"))
            assertTrue(received.toString(), "EConfigUpdated {}" in received)
            assertTrue(received.toString(), "EConfigReceived {\"config\":\"{\\\"level\\\":7}\"}" in received)
            UnityHandlerHolder.handler = null
        }
    }
}
