/*
 * Exercises ServerEventSender.trySend in its order of checks: network first, then a client, then
 * the send itself. RxJava's computation scheduler is swapped for a TestScheduler, so the back-off
 * pause after a failed send advances only when the test moves time. A MockWebServer stands in for
 * the event endpoint.
 */
package serverconnection

import analytics.ets.EtsEventSender
import app.events.db.EventDbo
import connection.ConnectionManager
import connection.NetworkMonitor
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import network.NetworkState
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import serverconfig.ServerSettingsManager
import java.util.concurrent.TimeUnit

/** Sending to the event server: no network, no client, and the back-off after a failed send. */
@RunWith(RobolectricTestRunner::class)
class ServerEventSenderTest {
    private val server = MockWebServer().apply { start() }
    /**
     * The handler stays installed until tearDown resets RxJava's hooks.
     */
    private val time = TestScheduler().also { t -> RxJavaPlugins.setComputationSchedulerHandler { t } }
    private val connection = ConnectionManager(RuntimeEnvironment.getApplication())
    private val sender = ServerEventSender(RuntimeEnvironment.getApplication(), "app-1", connection, ServerSettingsManager(), app.ets2.AnalyticsLogHolder)
    private val event = Event.SingleEvent("adid-1", "app-1", EventDbo("e", "{}", 1L, true, 5L))

    @After
    fun tearDown() {
        server.shutdown(); RxJavaPlugins.reset()
    }

    @Test
    fun aFailedSendPausesSendingForADoublingTimeout() {
        connection.networkState.value = NetworkState(false, "none")
        assertEquals(ServerEventSender.NetworkNotAvailable, sender.trySend(event))
        connection.networkState.value = NetworkState(true, "wifi")
        // With a network but no currentClient set, the answer is NoClient.
        assertEquals(ServerEventSender.NoClient, sender.trySend(event))

        // The request arrives at /track, so the base address is kept without a trailing slash.
        EtsEventSender.serverUrl = server.url("/").toString().trimEnd('/')
        sender.currentClient = EtsEventSender("app-1", object : NetworkMonitor {
            override val httpClient = OkHttpClient()
            override val connectionType = "wifi"
            override val isNetworkAvailable = true
        })
        // Each failure pauses sending (without asking the server) for 30 s, then 60 s.
        for (pause in listOf(30L, 60L)) {
            server.enqueue(MockResponse().setResponseCode(500))
            assertEquals(ServerEventSender.NetworkError, sender.trySend(event))
            // The second try during the pause fails at once without reaching the server.
            assertEquals(ServerEventSender.NetworkError, sender.trySend(event))
            // One second short of the pause the sender is still not ready, and the last second
            // makes it ready.
            time.advanceTimeBy(pause - 1, TimeUnit.SECONDS)
            assertFalse(sender.isReady())
            time.advanceTimeBy(1, TimeUnit.SECONDS)
            assertTrue(sender.isReady())
        }

        server.enqueue(MockResponse().setResponseCode(200))
        assertEquals(ServerEventSender.SUCCESS_CODE, sender.trySend(event))
        // Two failed sends and one success reached the server; the tries made during pauses sent
        // nothing.
        assertEquals(3, server.requestCount)
        assertEquals("/track", server.takeRequest().path)
    }
}
