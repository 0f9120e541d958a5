/*
 * Drives ConfigRequestManager against a MockWebServer and covers the ETag round trip, retries with
 * failure events, a thrown failure when retries are off, and the no-network path. setUp installs
 * the app id metadata, marks the network as internet-capable and validated, points the host at the
 * server and zeroes the retry delays. tearDown puts the delays back and stops the server. Every
 * manager is built with real collaborators; only the event consumer is replaced, and it records
 * each event as its name followed by its "reason" value.
 */
package config.request

import adid.IdentificationHub
import analytics.EventConsumer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import app.config.ConfigSettings
import app.config.ConfigUpdateResult
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.web.utils.HostUtils
import connection.ConnectionManager
import device.DeviceModuleImpl
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import params.CompositeAnalyticsParams
import query.ConfigQueryParams
import activity.tracker.ActivityTrackerImpl
import session.LifecycleTracker2

@RunWith(RobolectricTestRunner::class)
class ConfigRequestTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val events = mutableListOf<String>()
    private val body = """{"core":{"time_session_relay":30},"extended_params":{"level":7}}"""

    @Before
    fun setUp() {
        // The app id the game's manifest carries (the same in every test, the hub reads it once).
        val info = app.packageManager.getPackageInfo(app.packageName, 0)
        // Setting the metadata is not enough on its own: the changed package info only takes
        // effect once it is installed again through the shadow package manager just below.
        info.applicationInfo!!.metaData = Bundle().apply { putString("com.lorrafen.EasyAppId", "app-42") }
        shadowOf(app.packageManager).installPackage(info)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        // Internet and validated capabilities on Wi-Fi make ConnectionManager treat the network as
        // available, so requests are actually sent.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        HostUtils.host = server.url("").toString().trimEnd('/')
        // RETRY_DELAYS is a shared mutable array. Zero makes retries immediate, and tearDown has
        // to refill it with 30, or later tests would inherit the zero delays.
        RetryDelays.RETRY_DELAYS.fill(0)
    }

    @After
    fun tearDown() {
        RetryDelays.RETRY_DELAYS.fill(30)
        server.shutdown()
    }

    /**
     * The connection can be passed in so that a test can change network state on the very instance
     * the manager uses.
     */
    private fun manager(connection: ConnectionManager = ConnectionManager(app)) = ConfigRequestManager(
        app, connection, LifecycleTracker2(app, ActivityTrackerImpl()), ConfigSettings(app),
        ConfigQueryParams(CompositeAnalyticsParams(emptySet()), object : EventConsumer {
            // Events whose data has no "reason" are recorded with "null", which is what the retry
            // test expects.
            override fun track(event: AnalyticsEvent) { events += "${event.name} ${event.data.getString("reason")}" }
        }),
        IdentificationHub.getOrCreate(app), ConfigRepositoryHolder(DeviceModuleImpl().deviceInfo),
    )

    @Test
    fun configIsSavedWithItsETagWhichTheNextRequestSendsAndNotModifiedKeepsIt() = runBlocking {
        server.enqueue(MockResponse().setBody(body).setHeader("x-easy-etag", "e1"))
        server.enqueue(MockResponse().setResponseCode(304))
        val manager = manager()

        // The first response carries ETag "e1". Success with isChanged true shows the body was
        // treated as new.
        val first = manager.request(null, withRetry = true)
        assertTrue(first is ConfigUpdateResult.Success && first.isChanged)
        val sent = server.takeRequest()
        assertEquals("/config", sent.path)
        // No ETag is stored yet, so the first request must not carry the header.
        assertEquals(null, sent.getHeader("x-easy-etag"))
        assertTrue(sent.body.readUtf8().contains("\"ab\":[]"))

        // The second request sends back the saved "e1", and the 304 answer gives NoChange.
        assertEquals(ConfigUpdateResult.NoChange, manager.request(null, withRetry = true))
        assertEquals("e1", server.takeRequest().getHeader("x-easy-etag"))
        // A fresh ConfigSettings still reads level 7 from the first body, so the 304 left the
        // stored config as it was.
        assertEquals(7, ConfigSettings(app).getConfig()?.extendedParams?.get("level")?.asInt)
    }

    @Test
    fun aFailedRequestIsRetriedAndEachRetriedFailureReported() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(503))
        server.enqueue(MockResponse().setBody(body))

        assertTrue(manager().request(null, withRetry = true) is ConfigUpdateResult.Success)
        assertEquals(2, server.requestCount)
        // Only the failed attempt gives config_load_failed, with the status as its reason; the
        // successful retry then gives the loading-time and changed events.
        assertEquals(listOf("config_load_failed 503", "config_loading_time null", "config_changed null"), events)
    }

    @Test
    fun withoutRetriesTheFirstFailureIsThrownWithItsCode() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(500))
        try {
            manager().request(null, withRetry = false)
            fail()
        } catch (e: ConfigRequestException) {
            // With withRetry false the first failure is thrown at once, and the exception carries
            // the HTTP status.
            assertEquals(500, e.code)
        }
    }

    @Test
    fun withoutInternetNothingIsSent() = runBlocking {
        val connection = ConnectionManager(app)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        // The property is read before the callbacks are driven, so any network callback this read
        // registers is in place to receive onLost.
        connection.isNetworkAvailable
        shadowOf(cm).networkCallbacks.forEach { it.onLost(cm.activeNetwork!!) }
        try {
            manager(connection).request(null, withRetry = true)
            fail()
        } catch (e: NoInternetException) {
            // The manager rejects the request before any network call, so the server sees none.
            assertEquals(0, server.requestCount)
        }
    }
}
