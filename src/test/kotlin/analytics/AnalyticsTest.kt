package analytics

import app.cache.events.CacheSizeEventConfigImpl
import app.cachesize.CacheSizeReporter
import app.init.AppSession
import applies.Region
import com.adjust.sdk.Adjust
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.web.utils.HostUtils
import consent6.AnalyticsConsent
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import privacy.PrivacyManager
import privacy.consent.ConsentStatus
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    private val server = MockWebServer()
    private val firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())

    @Before
    fun start() {
        server.start()
        HostUtils.host = server.url("").toString().trimEnd('/')
        modules.ModulesLoader.init(RuntimeEnvironment.getApplication())
        firebase.events.clear(); Adjust.events.clear()
        // The user consents to Firebase, not to Adjust.
        PrivacyManager.requireValue().update(
            AnalyticsConsent(true, Region.EU, false, false, ConsentStatus.ACCEPTED,
                linkedMapOf(AnalyticsService.FIREBASE to true, AnalyticsService.ADJUST to false))
        )
    }

    @After
    fun stop() = server.shutdown()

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
        Analytics.putData("gold", "segment")
        Analytics.track(AnalyticsEvent.Builder("level_up").put(3, "level").apply {
            tags.add("firebase"); tags.add("adjust")
        }.build())

        val params = firebaseEvent("level_up").params
        assertEquals(3, params.getInt("level"))
        assertEquals("gold", params.getString("segment"))
        assertEquals("phone", params.getString("device_type"))
        assertTrue(params.getInt("seq_num") > 0)
        assertTrue(Adjust.events.isEmpty())
    }

    @Test
    fun cacheSizeReportOverTheThresholdReachesAnalytics() {
        val seen = CopyOnWriteArrayList<AnalyticsEvent>()
        Analytics.subscribe(object : EventConsumer { override fun track(event: AnalyticsEvent) { seen.add(event) } })
        val config = CacheSizeEventConfigImpl(true, 1, 0, 0, 1)
        // The app session builds the tracker from the config, in the background, as the modules start
        // (once per process: it measures the first application's cache).
        var deadline = System.currentTimeMillis() + 10_000
        while (AppSession.factory.requireValue().bridge == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val tracker = AppSession.factory.requireValue().bridge!!
        File(tracker.cacheDirs.context.cacheDir, "big.bin").writeBytes(ByteArray(1024 * 1024 + 1))
        runBlocking { CacheSizeReporter(tracker).report(config) }

        deadline = System.currentTimeMillis() + 10_000
        while (seen.none { it.name == "ad_cache_size" } && System.currentTimeMillis() < deadline) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        assertTrue(seen.first { it.name == "ad_cache_size" }.data.getLong("cache_size") > 1024 * 1024)
    }
}
