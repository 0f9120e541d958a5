/*
 * Runs the SDK from the app's start through the game's config plugin against a local server, and
 * checks the messages the game gets. The app's metadata carries an app id. A dispatcher answers
 * /config with a body and an etag and answers any other path with 404. The game's handler records
 * each message as its name and data. The modules provider, the config init and the activity start
 * run in that order. The test then polls up to 20 s for two messages and checks the /config
 * request's header and both messages.
 */
package com.lorrafen.config.unity

import activity.tracker.ActivityTrackerImpl
import testing.onValidatedNetwork
import android.net.NetworkCapabilities
import android.os.Bundle
import app.lifecycle.di.LifecycleComponent
import com.lorrafen.modules.ModulesInitializer
import com.lorrafen.modules.unity.UnityPlugin
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityHandlerHolder
import com.lorrafen.web.utils.HostUtils
import com.unity3d.player.UnityPlayerActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Instrumenting config3 gives this test a sandbox of its own, so the SDK's singletons start here. */
@Config(instrumentedPackages = ["config3"])
@RunWith(RobolectricTestRunner::class)
class ConfigPluginTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun configInitSendsTheGameTheUpdateAndTheReceivedConfigOnceTheSessionStarts() {
        val info = app.packageManager.getPackageInfo(app.packageName, 0)
        // The app id is put in the package metadata, where the SDK reads it.
        info.applicationInfo!!.metaData = Bundle().apply { putString("com.lorrafen.EasyAppId", "app-42") }
        shadowOf(app.packageManager).installPackage(info)
        onValidatedNetwork()
        MockWebServer().use { server ->
            // Config requests get the config; others (the analytics events CSV) find nothing.
            server.dispatcher = object : Dispatcher() {
                // The config body comes with the etag header the SDK reads from the response.
                override fun dispatch(request: RecordedRequest) = if (request.path == "/config") {
                    MockResponse().setBody("""{"extended_params":{"level":7}}""").setHeader("x-easy-etag", "e1")
                } else {
                    MockResponse().setResponseCode(404)
                }
            }
            // server.url("") ends in a slash, which is trimmed because the SDK's paths start with
            // one.
            HostUtils.host = server.url("").toString().trimEnd('/')
            val received = mutableListOf<String>()
            // Records each message as "name data" for the checks at the end.
            UnityPlugin.UnityInit("{}", JavaMessageHandler { name, data -> received += "$name $data" })
            // Creating the provider starts the modules as on an app start; idling the looper runs
            // the init they posted.
            Robolectric.buildContentProvider(ModulesInitializer::class.java).create()
            ShadowLooper.idleMainLooper()
            ConfigPlugin.ConfigInit()
            // The activity's start begins the session, and only after that is the config sent to
            // the game.
            Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
            val deadline = System.currentTimeMillis() + 20_000
            // Stops at two messages or after 20 s, idling the main looper so posted work runs.
            while (received.size < 2 && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
            // takeRequest returns null after 20 s, which ends the sequence, so first() throws if
            // no /config request came.
            val request = generateSequence { server.takeRequest(20, java.util.concurrent.TimeUnit.SECONDS) }
                .first { it.path == "/config" }
            // The request carries the identification hub's app id in its header.
            assertEquals(adid.IdentificationHub.getInstance().easyAppId, request.getHeader("x-easy-eaid"))
            assertTrue(received.toString(), "EConfigUpdated {}" in received)
            // The game receives extended_params as an escaped JSON string inside the config field.
            assertTrue(received.toString(), "EConfigReceived {\"config\":\"{\\\"level\\\":7}\"}" in received)
            // The handler holder is static, so it is cleared and later tests do not send to this
            // handler.
            UnityHandlerHolder.handler = null
        }
    }
}
