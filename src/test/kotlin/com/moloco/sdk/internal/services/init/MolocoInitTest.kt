/*
 * Checks that SDK initialization posts to a local init endpoint, retries a server error but stops
 * at a client error, and sends a region-specific notification only after a successful init. The
 * shared transport singleton is cleared when each test instance is built, and every test points
 * the init endpoint at this instance's MockWebServer before it calls initialize. The result comes
 * back through a one-slot queue, so each test reads exactly the status the callback produced.
 */
package com.moloco.sdk.internal.services.init

import com.moloco.sdk.publisher.Initialization
import com.moloco.sdk.publisher.MediationInfo
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.MolocoInitParams
import com.moloco.sdk.publisher.MolocoInitStatus
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MolocoInitTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer().apply { start() }
    /**
     * The transport is shared across tests, so its recorded URLs are cleared here; otherwise a
     * test would also see the previous test's notification.
     */
    private val transport = (Moloco.transport as Moloco.RecordingTransport).apply { sent.clear() }

    @After
    fun stop() = server.shutdown()

    /**
     * Blocks until the init callback delivers a status. The endpoint must be set before the call,
     * because the server's port differs for each test instance.
     */
    private fun initialize(): MolocoInitStatus {
        Moloco.initEndpoint = server.url("/v3/init").toString()
        val statuses = ArrayBlockingQueue<MolocoInitStatus>(1)
        Moloco.initialize(MolocoInitParams(app, "app-key-1", MediationInfo("AppLovin"))) { statuses.put(it) }
        // The poll returns null after 20 seconds with no callback, and the !! then fails the test
        // instead of letting it hang.
        return statuses.poll(20, TimeUnit.SECONDS)!!
    }

    @Test
    fun initRetriesAServerErrorThenReportsTheRegionItWasGiven() {
        // The 503 has to be retried: if it ended init, the result would be a failure and the
        // request count would be 1.
        server.enqueue(MockResponse().setResponseCode(503))
        server.enqueue(MockResponse().setBody("region=EU\n"))

        assertEquals(Initialization.SUCCESS, initialize().initialization)
        assertEquals(2, server.requestCount)
        // The first request is the one answered with 503 and is discarded; the headers are checked
        // on the retried request.
        server.takeRequest()
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("app-key-1", request.getHeader("X-Moloco-App-Key"))
        assertEquals("AppLovin", request.getHeader("X-Moloco-Mediation"))
        assertEquals(app.packageName, request.getHeader("X-Moloco-App-Bundle"))
        assertTrue(request.getHeader("User-Agent")!!.isNotEmpty())
        // The region from the response body ("region=EU") picks the notification host, and the
        // app's package name goes in as a query parameter.
        assertEquals(
            listOf("https://noti-eu.adnova.example/adnovasdk/init?package_name=${app.packageName}&status=true"),
            transport.sent,
        )
    }

    @Test
    fun aClientErrorEndsInitAtOnce() {
        server.enqueue(MockResponse().setResponseCode(401))

        // With 401 nothing is retried: one request, and a failure whose message carries the status
        // code.
        assertEquals(MolocoInitStatus(Initialization.FAILURE, "Init failed with HTTP 401"), initialize())
        assertEquals(1, server.requestCount)
        assertTrue(transport.sent.isEmpty())
    }
}
