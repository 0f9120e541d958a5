/*
 * Helpers that boot the SDK in Robolectric and poll for results on the test thread. withConfig
 * serves the config from a local MockWebServer, records each message the game's handler gets,
 * starts the modules before the game activity, and runs the test body only after the config
 * message has arrived. waitUntil is the polling loop that the other helpers share.
 */
package testing

import analytics.Analytics
import analytics.EventConsumer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.config.unity.ConfigPlugin
import com.lorrafen.modules.ModulesInitializer
import com.lorrafen.modules.unity.UnityPlugin
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityHandlerHolder
import com.lorrafen.web.utils.HostUtils
import com.unity3d.player.UnityPlayerActivity
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The game's activity of the last [withConfig] start, for tests that end its session. */
lateinit var gameActivity: ActivityController<UnityPlayerActivity>

/**
 * Starts the SDK as Android and the game do, on a validated network, with [config] (which must
 * carry "extended_params":{"v":1}) served by a server on this machine: [beforeSession] runs once
 * the modules are up, then the game's activity starts the session; [test] runs once the game has
 * received the config, with the messages the game got so far. Rx errors nobody handles are only
 * logged, as the app's ErrorHandler does (here the game bundles no analytics events CSV).
 */
fun withConfig(
    config: String,
    beforeSession: () -> Unit = {},
    served: Map<String, String> = emptyMap(),
    test: (received: List<String>) -> Unit,
) {
    // This sets RxJava 2's global handler (io.reactivex), which is separate from the RxJava 3
    // plugins that RxTestClock swaps. Nothing here resets it, so it stays in place for later tests
    // in the same JVM.
    io.reactivex.plugins.RxJavaPlugins.setErrorHandler { println("Rx error: $it") }
    onValidatedNetwork()
    MockWebServer().use { server ->
        // The server answers the config requests and the [served] paths; other requests (the analytics
        // events CSV) find nothing.
        server.dispatcher = object : Dispatcher() {
            // Paths are compared whole, query string included, so "/config?x=1" misses the config
            // branch and gets a 404 unless served has that exact key.
            override fun dispatch(request: RecordedRequest) =
                if (request.path == "/config") MockResponse().setBody(config)
                else served[request.path]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
        }
        HostUtils.host = server.url("").toString().trimEnd('/')
        // Each entry is "name data"; the synchronized list lets the handler append from any thread
        // while waitUntil reads it on the test thread.
        val received = Collections.synchronizedList(mutableListOf<String>())
        UnityPlugin.UnityInit("{}", JavaMessageHandler { name, data -> received += "$name $data" })
        // Creating the provider is how Android starts the modules before any activity; the idle
        // that follows runs what it posted before beforeSession.
        Robolectric.buildContentProvider(ModulesInitializer::class.java).create()
        ShadowLooper.idleMainLooper()
        beforeSession()
        ConfigPlugin.ConfigInit()
        gameActivity = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        // The literal is EConfigReceived {"config":"{\"v\":1}"}, with the {"v":1} object carried
        // as a string, so only that exact payload ends the wait.
        waitUntil("config received: $received") { "EConfigReceived {\"config\":\"{\\\"v\\\":1}\"}" in received }
        test(received)
        UnityHandlerHolder.handler = null
    }
}

/** Puts the device on a validated network, as the SDK's requests wait for one. */
fun onValidatedNetwork() {
    val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    })
}

/** Runs the main looper (and [step]) until [done], for at most 20 s. */
fun waitUntil(what: String, step: () -> Unit = {}, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    // done is checked before each round, so a condition that is already true skips step and the
    // looper; each round runs step, a main-looper idle, then a 20 ms real sleep.
    while (!done() && System.currentTimeMillis() < deadline) {
        step()
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }
    // done is asked once more, so a condition that turned true during the last sleep still passes;
    // what becomes the failure message.
    assertTrue(what, done())
}

/** Waits until the ads manager's init is done (its state stream's first answer), as the shell's ads are before a call. */
fun com.lorrafen.ads.AdsManagerApi.awaitInit() =
    observeState().test().let { done -> waitUntil("ads init") { done.await(1, java.util.concurrent.TimeUnit.MILLISECONDS) } }

/** Adds each analytics event sent from now on to [into] (the SDK's threads add to it) and returns it. */
fun recordEvents(into: MutableList<AnalyticsEvent> = CopyOnWriteArrayList()) = into.also { events ->
    Analytics.subscribe(object : EventConsumer { override fun track(event: AnalyticsEvent) { events += event } })
}
