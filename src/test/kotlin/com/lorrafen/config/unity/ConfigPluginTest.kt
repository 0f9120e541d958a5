package com.lorrafen.config.unity

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import com.lorrafen.modules.ModulesInitializer
import com.lorrafen.modules.unity.UnityPlugin
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityHandlerHolder
import com.lorrafen.web.utils.HostUtils
import app.lifecycle.di.LifecycleComponent
import config3.Config
import connection.ConnectionManager
import util.coroutine.LazyValue2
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

@RunWith(RobolectricTestRunner::class)
class ConfigPluginTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun <A> fresh(holder: LazyValue2<*, A>, creator: (A) -> Any) {
        LazyValue2::class.java.getDeclaredField("value").apply { isAccessible = true }.set(holder, null)
        LazyValue2::class.java.getDeclaredField("creator").apply { isAccessible = true }.set(holder, creator)
    }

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
            // Robolectric gives each test a new application while the SDK's singletons live on: the
            // provider's start makes this test's own lifecycle component, connection manager and config.
            fresh(LifecycleComponent.FACTORY) { di: LifecycleComponent.LifecycleDi -> LifecycleComponent(di) }
            fresh(ConnectionManager) { context: android.content.Context -> ConnectionManager(context) }
            fresh(Config) { context: android.content.Context -> Config(context) }
            Robolectric.buildContentProvider(ModulesInitializer::class.java).create()
            ShadowLooper.idleMainLooper()
            ConfigPlugin.ConfigInit()
            Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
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
