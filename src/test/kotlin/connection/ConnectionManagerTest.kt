/*
 * Checks how ConnectionManager follows the default network through ConnectivityManager callbacks,
 * and how its HTTP client carries the euid. The first test drives the callbacks registered with
 * the shadow ConnectivityManager and reads availability and connection type after each one. The
 * second sends two requests through the manager's client: the euid from the first response ends up
 * in IdentificationHub and is sent back on the next request.
 */
package connection

import adid.IdentificationHub
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.net.InetAddress
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Dns
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class ConnectionManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun availabilityFollowsTheDefaultNetwork() = runBlocking {
        val manager = ConnectionManager(app)
        // The property is read before the callbacks are fired, so a callback that this read
        // registers is among the ones driven below.
        manager.isNetworkAvailable
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        }
        // Internet plus validated on the Wi-Fi transport makes the network available, and the type
        // is reported as "wifi".
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, wifi) }
        assertTrue(manager.availability.first())
        assertEquals("wifi", manager.connectionType)
        shadowOf(cm).networkCallbacks.forEach { it.onLost(cm.activeNetwork!!) }
        // After onLost the availability becomes false and the type becomes "none".
        assertFalse(manager.availability.first())
        assertEquals("none", manager.connectionType)
    }

    @Test
    fun euidComesFromTheServerAndGoesBackOnLaterRequests() {
        // The hub is created before the client is used, because the euid is stored through
        // IdentificationHub.getInstance().
        IdentificationHub.getOrCreate(app)
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setHeader("x-easy-euid", "srv-euid"))
            server.enqueue(MockResponse())
            // The studio's host name is pointed at the server on this machine.
            val client = ConnectionManager(app).httpClient.newBuilder()
                .dns(object : Dns { override fun lookup(hostname: String) = listOf(InetAddress.getLoopbackAddress()) }).build()
            val url = "http://api.gamestudio.example:${server.port}/config"
            // The responses are closed at once; each call completes and its headers are handled
            // without the body being read.
            client.newCall(Request.Builder().url(url).build()).execute().close()
            client.newCall(Request.Builder().url(url).build()).execute().close()

            assertEquals("srv-euid", IdentificationHub.getInstance().euid)
            // The first request went out before any euid was known, so only the second one is
            // checked.
            server.takeRequest()
            assertEquals("srv-euid", server.takeRequest().getHeader("x-easy-euid"))
        }
    }
}
