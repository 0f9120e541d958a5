/*
 * Runs an end-to-end tracking check under Robolectric. Analytics calls go to a local MockWebServer
 * host, and the modules are initialised. Consent is set so that Firebase is allowed and Adjust is
 * not. The test puts one shared data value and tracks one event tagged for both services. It then
 * polls Firebase's recorded events until the event appears, checks the params it carries, and
 * checks that Adjust recorded nothing.
 */
package analytics

import applies.Region
import com.adjust.sdk.Adjust
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.web.utils.HostUtils
import consent6.AnalyticsConsent
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import privacy.PrivacyManager
import privacy.consent.ConsentStatus

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    private val server = MockWebServer()
    private val firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())

    @Before
    fun start() {
        server.start()
        // trimEnd strips only trailing slashes, so a base URL ending in "/" is stored without it.
        HostUtils.host = server.url("").toString().trimEnd('/')
        modules.ModulesLoader.init(RuntimeEnvironment.getApplication())
        // Both recorded-event lists are cleared before consent is set, so events left from an
        // earlier test can neither satisfy the polling nor make Adjust's list non-empty.
        firebase.events.clear(); Adjust.events.clear()
        // The user consents to Firebase, not to Adjust.
        PrivacyManager.requireValue().update(
            AnalyticsConsent(true, Region.EU, false, false, ConsentStatus.ACCEPTED,
                linkedMapOf(AnalyticsService.FIREBASE to true, AnalyticsService.ADJUST to false))
        )
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Polls every 20 ms for up to 10 seconds instead of checking once. It returns the first event
     * with the name, or fails with everything Firebase recorded.
     */
    private fun firebaseEvent(name: String): FirebaseAnalytics.Logged {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            firebase.events.firstOrNull { it.name == name }?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("$name never reached Firebase: ${firebase.events}")
    }

    @Test
    fun trackedEventIsEnrichedAndReachesOnlyConsentedServices() {
        // Arguments are value then key, the same order as put(3, "level"). The "segment" assertion
        // below reads this value back from the tracked event's params.
        Analytics.putData("gold", "segment")
        Analytics.track(AnalyticsEvent.Builder("level_up").put(3, "level").apply {
            tags.add("firebase"); tags.add("adjust")
        }.build())

        val params = firebaseEvent("level_up").params
        assertEquals(3, params.getInt("level"))
        assertEquals("gold", params.getString("segment"))
        assertEquals("phone", params.getString("device_type"))
        assertTrue(params.getInt("seq_num") > 0)
        // The event carried the "adjust" tag, yet Adjust must stay empty because the consent set
        // up for it is false.
        assertTrue(Adjust.events.isEmpty())
    }
}
