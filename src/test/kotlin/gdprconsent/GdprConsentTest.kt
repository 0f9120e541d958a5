/*
 * Builds GdprConsent from real parts, as the app wires them. The parts are the applies provider
 * talking to the test server, LAT, consent storage, and TCF keys in a "defaults" preference file.
 * The vendor-list source never emits. The tests drive the region through the applies header and
 * check the refresh, the fallback when a request fails, and the vendor-list repository keeping its
 * last list. They also check the IABTCF strings written for accept, reject and per-purpose
 * choices. awaitApplies polls the provider's flow until the refresh has finished, so the checks
 * run on its settled state.
 */
package gdprconsent

import adid.Identification
import adid.IdentificationHub
import ads.partners.PartnerListExtractor
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import applies.AppliesProviderImpl
import applies.ConsentResponseParser
import applies.ConsentState as AppliesState
import applies.Region
import applies.RemoteConsentConfig
import applies.VendorListSource
import bitset.BitSetImpl
import com.google.gson.Gson
import connection.ConnectionManager
import consent.lat.LatProviderImpl
import consent.lat.LatRepository
import consent.storage.PrefixedPreferences
import app.consent4.ConsentStorage
import consent.vendorlist.ConsentDependencies
import consent.vendorlist.GdprConfig
import consent.vendorlist.VendorListRepository
import io.reactivex.Observable
import preferences.PreferenceStore
import consent.vendorlist.ModifierFactory
import consent.vendorlist.VendorListStateFactory
import consent.vendorlist.VendorListStateInfo
import io.reactivex.Single
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import mimero.VendorListDto
import mimero.VendorListMapper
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import preferences.StorageProvider
import scope.CoroutineScopeHolder
import session.ActiveSessionFlow
import session.LifecycleTracker
import session.Session
import session.SessionState

/** GDPR consent as ConsentServices wires it: region from the applies server, LAT, TCF storage, vendor list. */
@RunWith(RobolectricTestRunner::class)
class GdprConsentTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * IABTCF values land in this file, and tcf() reads them from here.
     */
    private val defaults = app.getSharedPreferences("defaults", 0)

    /**
     * The session is always STARTED, so anything that waits for an active session runs at once.
     */
    private val sessions = object : LifecycleTracker {
        val states = MutableStateFlow(SessionState.STARTED)
        val current = Session(1 to 1, SessionState.STARTED)
        override fun getSession() = current
        override fun observeStates(): Flow<Int> = states
        override fun observeActive() = ActiveSessionFlow(states)
        override fun asFlow(): StateFlow<Session> = MutableStateFlow(current)
        override fun isActive() = true
    }

    /**
     * The applies header carries an int. The tests map 0 to region OTHER and 1 to EU. The
     * vendor-list version is always 7.
     */
    private fun appliesAnswer(applies: Int) = MockResponse()
        .setHeader("X-Easy-Applies", applies).setHeader("X-Easy-Vendor-List-Version", 7)

    private val storage = StorageProvider(app.getSharedPreferences("com.lorrafen.consent.CONSENT_SETTINGS_V2", 0))
    /**
     * GDPR values are stored under the "gdprConsent" prefix, and the TCF keys go to the defaults
     * file. The same object is passed to GdprConsent in two roles.
     */
    private val store = ConsentStorageImpl(PrefixedPreferences("gdprConsent", storage), StorageProvider(defaults), Gson())
    private val hub = IdentificationHub.getOrCreate(app)
    private lateinit var applies: AppliesProviderImpl
    private lateinit var connection: ConnectionManager

    /**
     * Sets up the network, then the parser, applies provider and LAT provider. Creating the
     * applies provider starts its first request, so an answer must already be queued on the
     * server.
     */
    private fun gdprConsent(): GdprConsent {
        // The device is online (wifi) for the applies request.
        connection = ConnectionManager(app).apply { isNetworkAvailable }
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        }
        // Only listeners that are already registered get the wifi capabilities, so this runs after
        // the ConnectionManager is created.
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, wifi) }
        val parser = ConsentResponseParser(app, connection, server.url("").toString().trimEnd('/'))
        // The app id is the test's, so the hub's own one is left unread.
        val ids = object : Identification by hub { override val easyAppId = "test-app" }
        applies = AppliesProviderImpl(sessions, RemoteConsentConfig(PrefixedPreferences("applies", storage)), store, ids, parser)
        val lat = LatProviderImpl(sessions, LatRepository(PrefixedPreferences("lat", storage)), hub)
        // Never emits. Every test hands GdprConsent its vendor list directly.
        val lists = object : ModifierFactory {
            override fun getVendorList(fireRequest: Boolean, useEmbedded: Boolean, timeout: Long?, optimize: Boolean) =
                Single.never<GdprConfig>()
        }
        return GdprConsent(store, store, CoroutineScopeHolder(MainScope()), applies, lat, lists, PartnerListExtractor(store))
    }

    /** Waits for the applies state the condition wants and the refresh's end, letting the main looper run. */
    private fun awaitApplies(done: (AppliesState) -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        // Stops only when the condition holds and refreshGuard.ready is false, or after 5 seconds.
        while (!(done(applies.appliesFlow.value) && !applies.refreshGuard.ready.get()) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // One more idle runs any listeners that the last state change posted.
        ShadowLooper.idleMainLooper()
        assertTrue("${applies.appliesFlow.value}", done(applies.appliesFlow.value))
    }

    /**
     * Both the flow's successful data and the provider's region property must show the region.
     */
    private fun awaitRegion(region: Region) =
        awaitApplies { it is AppliesState.Successful && it.data.region == region && applies.region == region }

    /** Two purposes and a third one; vendor 1 asks consent for 1, 2 and leg. int. for 3; vendor 2 has a special purpose only. */
    private val listJson =
            """{"gvlSpecificationVersion":3,"vendorListVersion":7,"tcfPolicyVersion":5,
            "purposes":{"1":{"id":1,"name":"Store","description":"d","illustrations":[]},
              "2":{"id":2,"name":"Ads","description":"d","illustrations":[]},
              "3":{"id":3,"name":"Profile","description":"d","illustrations":[]}},
            "specialPurposes":{"1":{"id":1,"name":"Security","description":"d","illustrations":[]}},
            "vendors":{"1":{"id":1,"name":"One","purposes":[1,2],"legIntPurposes":[3],"urls":[{"privacy":"https://one.example"}]},
              "2":{"id":2,"name":"Two","specialPurposes":[1],"urls":[{"privacy":"https://two.example"}]},
              "3":{"id":3,"name":"Broken","purposes":[9],"urls":[{"privacy":"https://three.example"}]}}}"""
    /**
     * Vendor 3 names purpose 9, which the list does not have. The mapper drops it, so vendors 1
     * and 2 remain.
     */
    private val vendorList: GdprConfig = VendorListMapper().mapVendorList("en", Gson().fromJson(listJson, VendorListDto::class.java))

    /**
     * Returns null when the key was never written.
     */
    private fun tcf(key: String) = defaults.getString(key, null)

    @After
    fun stop() = server.shutdown()

    @Test
    fun serverRegionDecidesWhetherGdprApplies() {
        server.enqueue(appliesAnswer(0))
        val gdpr = gdprConsent()
        awaitRegion(Region.OTHER)
        // The region came from the server's answer, so the source is SERVER.
        assertEquals(VendorListSource.SERVER, applies.source)
        assertFalse(gdpr.isEnabled())

        server.enqueue(appliesAnswer(1))
        applies.refresh()
        awaitRegion(Region.EU)
        // The version comes from the X-Easy-Vendor-List-Version header.
        assertEquals(7, applies.version)
        assertTrue(gdpr.isEnabled())
    }

    @Test
    fun failedAppliesRequestKeepsTheStoredRegion() {
        server.enqueue(appliesAnswer(1))
        gdprConsent()
        awaitRegion(Region.EU)
        server.enqueue(MockResponse().setResponseCode(500))
        applies.refresh()
        // After the 500 the state is Failed, but the region from the earlier answer is kept.
        awaitApplies { it is AppliesState.Failed }
        assertEquals(Region.EU, applies.region)
    }

    @Test
    fun failedVendorListDownloadKeepsTheLastList(): Unit = MockWebServer().use { lists ->
        server.enqueue(appliesAnswer(1))
        gdprConsent()
        awaitRegion(Region.EU)
        // A privacy-consent store that writes each state as its code and reads it back by matching
        // the code.
        val privacy = object : ConsentStorage<consent.gdpr.ConsentState>(
            PrefixedPreferences("privacyConsent", storage), consent.gdpr.ConsentState.UNKNOWN,
            object : PreferenceStore.PreferenceSerializer<consent.gdpr.ConsentState> {
                override fun serialize(value: consent.gdpr.ConsentState) = value.code.toString()
                override fun deserialize(serialized: String) = consent.gdpr.ConsentState.values().first { it.code == serialized.toInt() }
            }) {}
        // Gets an observable that never emits, the GDPR store in two roles, and
        // ConsentDependencies pointing at the list server.
        val repository = VendorListRepository(Observable.never(), store, store, privacy, app, applies,
            ConsentDependencies(app, connection, lists.url("").toString().trimEnd('/')))
        lists.enqueue(MockResponse().setBody(listJson))
        // The first download succeeds and gives version 7.
        assertEquals(7, repository.getVendorList(fireRequest = true).blockingGet().version)

        // The server announces version 8, but its download fails: the stored list 7 is served.
        // The announcement itself also starts a refresh in the background, which may be the one
        // this call waits for.
        lists.enqueue(MockResponse().setResponseCode(500))
        lists.enqueue(MockResponse().setResponseCode(500))
        // A new RemoteConsentConfig on the same "applies" preferences changes the version the
        // repository sees.
        RemoteConsentConfig(PrefixedPreferences("applies", storage)).vendorListVersion.set(8)
        val kept = repository.getVendorList(fireRequest = true).blockingGet()
        // The stored list is returned: version 7 with its two vendors.
        assertEquals(listOf(7, 2), listOf(kept.version, kept.vendors.size))
        // Both failed downloads were tried.
        assertTrue(lists.requestCount >= 2)
    }

    @Test
    fun acceptAllRejectAllAndPerPurposeGiveTheirTcfStrings() {
        server.enqueue(appliesAnswer(1))
        // The applies answer is queued, but it is not waited for. The TCF writes below do not
        // depend on it.
        val gdpr = gdprConsent()
        // The vendor with an unknown purpose is dropped; ids up to 2 remain.
        assertEquals(listOf(1, 2), vendorList.vendors.map { it.id })

        // Every purpose and vendor is granted.
        val all = VendorListStateFactory.createStateInfo(vendorList, true, true, true, true)
        gdpr.updateConsent(ConsentState.ACCEPTED, vendorList, all)
        assertEquals(ConsentState.ACCEPTED, gdpr.getState())
        // Each string has one character per id, starting at 1. The three purposes give "111". Both
        // vendors have consent, which gives "11". Only vendor 1 declares a legitimate-interest
        // purpose, which gives "10".
        assertEquals(listOf("111", "111", "11", "10"), listOf(tcf("IABTCF_PurposeConsents"),
            tcf("IABTCF_PurposeLegitimateInterests"), tcf("IABTCF_VendorConsents"), tcf("IABTCF_VendorLegitimateInterests")))
        // The TCF data rebuilt from storage equals the state that was written.
        assertEquals(all, gdpr.buildTcfData())

        // Rejecting keeps only the vendor whose special purpose needs no consent.
        val none = VendorListStateFactory.createStateInfo(vendorList, false, false, false, false)
        gdpr.updateConsent(ConsentState.REJECTED, vendorList, none)
        assertEquals(listOf("000", "000", "01", "00"), listOf(tcf("IABTCF_PurposeConsents"),
            tcf("IABTCF_PurposeLegitimateInterests"), tcf("IABTCF_VendorConsents"), tcf("IABTCF_VendorLegitimateInterests")))

        // Setting index 2 on a bitset of size 3 gives "010", so indices start at 1. Setting index
        // 1 on the vendor bitset of size 2 gives "10".
        val purposes = BitSetImpl(3).apply { set(2) }
        // The 7 matches the list's vendorListVersion.
        gdpr.updateConsent(ConsentState.PARTIAL, vendorList, VendorListStateInfo(3, 7, purposes, BitSetImpl(3), BitSetImpl(2).apply { set(1) }, BitSetImpl(2)))
        assertEquals("010", tcf("IABTCF_PurposeConsents"))
        assertEquals("10", tcf("IABTCF_VendorConsents"))
        assertEquals(ConsentState.PARTIAL, gdpr.getState())
    }
}
