package consent6

import analytics.AnalyticsService
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.consent7.ConsentState as EasyConsentState
import applies.Region
import com.lorrafen.modules.ModulesInitializer
import consent.ConsentModule
import consent.lat.LatRepository
import consent.storage.PrefixedPreferences
import gdprconsent.ConsentState as GdprConsentState
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import privacy.PrivacyManager
import java.util.concurrent.TimeUnit

/**
 * The consent manager as the start-up provider builds it, with the region server on this machine
 * (its answer is [region]'s code). The analytics modules read what it resolves from PrivacyManager.
 */
@Config(instrumentedPackages = ["consent"])
@RunWith(RobolectricTestRunner::class)
class ConsentManagerTest {

    private lateinit var module: ConsentModule
    private val manager get() = module.consentFlow

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        ConsentModule.appliesUrl = server.url("").toString().trimEnd('/')
        ConsentModule.vendorListUrl = ConsentModule.appliesUrl
        Robolectric.buildContentProvider(ModulesInitializer::class.java).create()
        ShadowLooper.idleMainLooper()
        module = ConsentModule.getInstance()
    }

    /** Has the server answer [answer] and waits until the manager holds it. */
    private fun regionFromServer(answer: Region) {
        region = answer
        module.appliesProvider.refresh()
        awaitUntil { manager.regionDetector.region == answer }
    }

    private fun awaitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertEquals(true, done())
    }

    private fun analyticsState(): ConsentState = PrivacyManager.requireValue().component.manager.state

    @Test
    fun theAnalyticsModulesGetTheConsentStateAndTheFlowCompletesWhenThePagesFinish() {
        module.ccpaSettings.gdprApplies.set(false)
        regionFromServer(Region.OTHER)
        awaitUntil { PrivacyManager.requireValue().isApplicable() && analyticsState().getRegion() == Region.OTHER }
        // Outside the EU and CCPA every analytics service may collect, with no choice asked.
        assertEquals(
            listOf(true, true, false),
            analyticsState().let { listOf(it.isConsentGiven(AnalyticsService.FIREBASE), it.isConsentGiven(AnalyticsService.ETS), it.isFlowCompleted()) }
        )
        val completed = PrivacyManager.requireValue().completable().test()
        completed.assertNotComplete()

        manager.finishConsent()
        completed.awaitDone(5, TimeUnit.SECONDS).assertComplete()
        assertEquals(true, manager.settings.initialCheckPassed.get())
    }

    @Test
    fun theRegionDecidesWhichConsentPageShowsAndTheEPrivacyChoiceGrantsAnalytics() {
        regionFromServer(Region.OTHER)
        assertEquals(ConsentInfo.SHOW_EASY_CONSENT, manager.stepSubjectMapper())
        module.easyConsent.setConsentState(EasyConsentState.ACCEPTED)
        assertEquals(ConsentInfo.FINISH, manager.stepSubjectMapper())

        regionFromServer(Region.EU)
        assertEquals(ConsentInfo.SHOW_ADS_CONSENT, manager.stepSubjectMapper())
        awaitUntil { analyticsState().getRegion() == Region.EU }
        assertEquals(false, analyticsState().isConsentGiven(AnalyticsService.FIREBASE))

        module.privacyConsent.acceptAll()
        // The GDPR choice is still open and the first check has not passed: the ads page stays.
        assertEquals(ConsentInfo.SHOW_ADS_CONSENT, manager.stepSubjectMapper())
        module.gdprConsent.updateConsent(GdprConsentState.ACCEPTED)
        assertEquals(ConsentInfo.FINISH, manager.stepSubjectMapper())
        awaitUntil { analyticsState().isConsentGiven(AnalyticsService.FIREBASE) }
    }

    @Test
    fun whereCcpaAppliesLatOrARefusalStopsEveryAnalyticsService() {
        module.ccpaSettings.gdprApplies.set(true)
        regionFromServer(Region.US_CA)
        awaitUntil { analyticsState().isCcpaApplicable() && analyticsState().isConsentGiven(AnalyticsService.ADJUST) }

        val lat = LatRepository(PrefixedPreferences("lat", manager.settings.storage.preferences)).observeLatEnabled()
        lat.set(true)
        awaitUntil { !analyticsState().isConsentGiven(AnalyticsService.ADJUST) }
        lat.set(false)
        awaitUntil { analyticsState().isConsentGiven(AnalyticsService.ADJUST) }

        module.ccpaConsent.setConsentState(privacy.consent.ConsentStatus.REJECTED)
        awaitUntil { !analyticsState().isConsentGiven(AnalyticsService.ETS) }
    }

    companion object {
        @Volatile
        private var region = Region.OTHER

        private val server = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) =
                    if (request.path!!.startsWith("/api/v3/applies")) {
                        MockResponse().setHeader("X-Easy-Applies", region.code).setHeader("X-Easy-Vendor-List-Version", 7)
                    } else {
                        MockResponse().setResponseCode(404)
                    }
            }
        }
    }
}
