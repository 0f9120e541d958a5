/*
 * Checks that a vendor-list request reaches the consent server with the requested language and
 * version, and that the answer maps to a GdprConfig. The helper online() first makes the
 * connection manager report a validated network, because the request goes through that manager's
 * HTTP client. The raw language and body that come back are then run through VendorListMapper, as
 * the app does.
 */
package consent.vendorlist

import adid.IdentificationHub
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.google.gson.Gson
import connection.ConnectionManager
import mimero.VendorListDto
import mimero.VendorListMapper
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The vendor list comes from the consent server (here a MockWebServer) and maps to a GdprConfig. */
@RunWith(RobolectricTestRunner::class)
class VendorListDownloaderTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds a ConnectionManager and then pushes INTERNET and VALIDATED capabilities to every
     * registered network callback, so the manager sees a working connection before any request is
     * made.
     */
    private fun online(): ConnectionManager {
        IdentificationHub.getOrCreate(app) // the HTTP client carries its EUID
        // isNetworkAvailable is read only for its side effect, and its value is dropped. The read
        // comes before the callbacks below are fired.
        val connection = ConnectionManager(app).apply { isNetworkAvailable }
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        // Each callback registered with the shadow ConnectivityManager is told that the active
        // network now has the capabilities built above.
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, wifi) }
        return connection
    }

    @Test
    fun listIsRequestedForTheLanguageAndVersionAndAnsweredInItsPrimaryLanguage(): Unit = MockWebServer().use { server ->
        val json = """{"gvlSpecificationVersion":3,"vendorListVersion":9,"purposes":{"1":{"id":1,"name":"Store",
            "description":"d","illustrations":[]}},"vendors":{"4":{"id":4,"name":"Four","purposes":[1],
            "urls":[{"privacy":"https://four.example"}]}}}"""
        server.enqueue(MockResponse().setBody(json))
        // The trailing slash is trimmed because server.url("") ends in "/" and the client appends
        // "/api/v3/…". Without the trim the recorded path would start with "//" and fail the check
        // below.
        val deps = ConsentDependencies(app, online(), server.url("").toString().trimEnd('/'))

        // Without a language header the answer counts as the requested language's primary subtag.
        val (language, body) = deps.requestVendorList("de-AT", 9).blockingGet()
        // The response has already arrived through blockingGet, so takeRequest returns the
        // recorded request at once.
        val request = server.takeRequest()
        assertEquals("/api/v3/vendor_list?v=9", request.path)
        assertEquals("de-AT", request.getHeader("Accept-Language"))
        val list = VendorListMapper().mapVendorList(language, Gson().fromJson(body, VendorListDto::class.java))
        // The three values are compared as one list, so a failure shows all of them. "de" comes
        // from "de-AT", and 9 is the vendorListVersion in the JSON.
        assertEquals(listOf("de", "9", "Four"), listOf(list.language, list.version.toString(), list.vendors.single().name))
    }
}
