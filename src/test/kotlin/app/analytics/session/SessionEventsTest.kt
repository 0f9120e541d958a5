package app.analytics.session

import adid.IdentificationHub
import analytics.Analytics
import analytics.EventConsumer
import analytics.consent.LimitAdProperty
import analytics2.WebViewAnalyticsParams
import android.app.Activity
import app.abtest.analytics.AbGroupsEventParam
import app.lifecycle.di.LifecycleComponent
import app.prediction.InstallTimeProvider
import app.prediction.PredictedEventTracker
import app.storage.CacheStore
import com.lorrafen.analytics.event.AnalyticsEvent
import consent.lat.LatProviderImpl
import consent.lat.LatRepository
import consent.storage.PrefixedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import preferences.StorageProvider
import scope.CoroutineScopeHolder
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import java.util.concurrent.CopyOnWriteArrayList

/** The app's open and close events and the predicted close event (MediatorRegistry), as the ads module builds it. */
@RunWith(RobolectricTestRunner::class)
class SessionEventsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val seen = CopyOnWriteArrayList<AnalyticsEvent>()
    private lateinit var predicted: PredictedEventTracker
    private lateinit var reg: MediatorRegistry

    @Before
    fun start() {
        modules.ModulesLoader.init(app)
        // The session tracker starts following the activities once the main thread runs.
        ShadowLooper.idleMainLooper()
        Analytics.subscribe(object : EventConsumer { override fun track(event: AnalyticsEvent) { seen.add(event) } })
        val lifecycle = LifecycleComponent.get()
        val sessions = lifecycle.diApplicationTracker
        val lat = LatProviderImpl(sessions, LatRepository(PrefixedPreferences("lat", StorageProvider(app.getSharedPreferences("t", 0)))), IdentificationHub.get())
        predicted = PredictedEventTracker(app)
        val store = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CacheStore::class.java)) { _, _, _ -> null } as CacheStore
        reg = MediatorRegistry(
            InstallTimeProvider(app), LimitAdProperty(lat), AbGroupsEventParam().apply { groups = listOf("g1", "g2") },
            WebViewAnalyticsParams(), sessions, {}, lifecycle.diActivityTracker, emptyList(), store,
            CoroutineScopeHolder(), predicted
        )
    }

    private fun await(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out: $what ($seen)", System.currentTimeMillis() < deadline)
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
    }

    private fun closes() = seen.filter { it.name == "ad_app_closed" }

    /** One run (the modules follow the first application's activities): a return in time, then a real close. */
    @Test
    fun closeInTheBackgroundIsPredictedAndSentWhenTheSessionEndsNotWhenTheUserReturns() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        await("app opened") { seen.count { it.name == "ad_app_opened" } == 1 }

        activity.pause().stop()
        await("app closed") { closes().isNotEmpty() && predicted.eventFile.exists() }
        val closed = closes().single().data
        assertEquals("BACKGROUND", closed.getString("reason"))
        assertEquals("no", closed.getString("ad_type"))
        assertEquals("g1,g2", closed.getString("ab_groups"))
        assertTrue(closed.containsKey("limit_ad") && closed.containsKey("time_1s"))

        // Back within the timeout: the predicted close is dropped.
        activity.restart().resume()
        await("app opened again") { seen.count { it.name == "ad_app_opened" } == 2 }
        await("predicted close dropped") { !predicted.eventFile.exists() }

        // Ten seconds in the background end the session: the predicted close is sent, reason CLOSE.
        activity.pause().stop()
        await("close predicted again") { closes().size == 2 && predicted.eventFile.exists() }
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS)
        await("predicted close sent") { closes().size == 3 }
        assertEquals("CLOSE", closes()[2].data.getString("reason"))
        assertEquals("g1,g2", closes()[2].data.getString("ab_groups"))
        await("predicted close removed") { !predicted.eventFile.exists() }
        assertEquals(1, closes().count { it.data.getString("reason") == "CLOSE" })
    }
}
