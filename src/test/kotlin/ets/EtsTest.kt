/*
 * Follows one analytics event end to end through the ETS pipeline. Analytics.track sends it to the
 * batcher, the session start sends the batch to /pack, and a failed send keeps the event until a
 * retry after the back-off. The test controls the server's status code through packCode, records
 * every body in packs, and moves time forward with a TestScheduler. Any Rx error that nobody
 * handles is collected and must be empty at the end. The second test checks that 51 events leave
 * in exactly two requests.
 */
package ets

import adid.IdentificationHub
import analytics.Analytics
import analytics.AnalyticsService
import analytics.ets.EtsEventSender
import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.logging.LogManager
import applies.Region
import com.adjust.sdk.Adjust
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.identification.unity.IdentificationPlugin
import com.lorrafen.web.utils.HostUtils
import consent6.AnalyticsConsent
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import privacy.PrivacyManager
import privacy.consent.ConsentStatus
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/** The ETS job: an event tracked through Analytics is enriched, batched in Room and sent to the event server. */
@RunWith(RobolectricTestRunner::class)
class EtsTest {
    private val server = MockWebServer()
    /**
     * Every /pack body in arrival order. The list is thread-safe because the server thread writes
     * to it and the test thread reads it.
     */
    private val packs = CopyOnWriteArrayList<String>()
    /**
     * The status code the server gives to /pack. It starts at 503 so the first send fails. It is
     * volatile because the server thread reads it.
     */
    @Volatile private var packCode = 503
    /**
     * Takes over the computation scheduler only after the event is batched, so start-up timers
     * still run on real time.
     */
    private val time = TestScheduler()
    /** Rx errors nobody handled: on a device each one ends the app. */
    private val unhandled = CopyOnWriteArrayList<Throwable>()
    private lateinit var cm: ConnectivityManager
    private lateinit var wifi: NetworkCapabilities

    @Before
    fun start() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Only /pack is recorded. Any other path gets a 404 and is not added to packs.
                if (request.path != "/pack") return MockResponse().setResponseCode(404)
                packs.add(request.body.readUtf8())
                return MockResponse().setResponseCode(packCode)
            }
        }
        server.start()
        // The host and the ETS sender both point at the same server, trimmed so the paths join
        // with a single slash.
        HostUtils.host = server.url("").toString().trimEnd('/')
        EtsEventSender.serverUrl = server.url("").toString().trimEnd('/')
        Adjust.adid = "adid-1"
        val app = RuntimeEnvironment.getApplication()
        // The device is online (wifi).
        cm = app.getSystemService(ConnectivityManager::class.java)!!
        wifi = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        }
        // Sets the active network's capabilities and also tells the listeners. The setter alone
        // would not reach callbacks that are already registered.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, wifi) }
        // Must be installed before the modules start, so that errors raised during start-up are
        // collected too.
        RxJavaPlugins.setErrorHandler { unhandled += it }
        modules.ModulesLoader.init(app)
        // Limit-ad-tracking is switched on before consent is given. The sends checked below happen
        // with it on.
        IdentificationHub.get().setLimitAdTracking(true)
        // Consent applies in the EU and is granted to ETS only.
        PrivacyManager.requireValue().update(
            AnalyticsConsent(true, Region.EU, false, false, ConsentStatus.ACCEPTED, linkedMapOf(AnalyticsService.ETS to true))
        )
    }

    @After
    fun stop() {
        // RxJavaPlugins.reset drops both the error handler and the computation-scheduler hook that
        // a test installed.
        server.shutdown(); RxJavaPlugins.reset()
    }

    /**
     * Polls for up to 15 seconds, idling the main looper each time. It fails with the label when
     * time runs out.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * The batcher's count of events waiting. It is null-safe because the counter may not have a
     * value yet.
     */
    private fun batched(): Long? = LogManager.component.registerEventController.sender.eventStore.batcher.counter.current()

    @Test
    fun trackedEventIsBatchedAndSentAndAFailedSendStaysForTheNextTry() {
        // runCatching covers the time before the ETS component exists, when reading it throws.
        await("ETS tracker ready") { runCatching { LogManager.component.registerEventController.enabled.value }.getOrDefault(false) }
        await("sending enabled") { LogManager.component.registerEventController.sender.sendingEnabled.get() }
        // The network state is sent again because the sender's listeners may have registered only
        // after start().
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, wifi) }
        // The game names its player after the tracker started: the events carry the new EUID.
        IdentificationPlugin.SetEuid("player-7")
        Analytics.track(AnalyticsEvent.Builder("level_up").put(3, "level").apply { tags.add("ets") }.build())
        // One event is waiting in Room, and nothing has been sent yet, because no session has
        // started.
        await("event batched") { batched() == 1L }
        // Timers from here on (the back-off after a failed send) run on the test's clock.
        RxJavaPlugins.setComputationSchedulerHandler { time }

        // The app comes to the foreground: the session start sends the batch; the server fails.
        Robolectric.buildActivity(Activity::class.java).setup()
        await("first send") { packs.isNotEmpty() }
        val body = packs.first()
        // The body holds the event name and its "level" value of 3, plus device and EUID fields.
        // The EUID is the one set after the tracker started.
        assertTrue(body, body.contains("\"tname\":\"level_up\"") && body.contains("\"level\":3"))
        assertTrue(body, body.contains("\"os_name\":\"android\"") && body.contains("\"euid\":\"player-7\""))
        // After the 503 the event is still counted, so nothing was deleted.
        assertEquals(1L, batched())

        // After the back-off the server is tried again with the same event, which then goes.
        packCode = 200
        // Ten minutes on the test clock fires any back-off timer scheduled on the computation
        // scheduler.
        time.advanceTimeBy(10, TimeUnit.MINUTES)
        await("sent on the next try") { batched() == 0L }
        // At least two requests are expected, since the retry may be repeated before the count
        // reaches zero.
        assertTrue(packs.size >= 2 && packs.last().contains("level_up"))

        // A later event goes out in a batch of its own at the loop's next ready signal: the device moves to mobile data.
        Analytics.track(AnalyticsEvent.Builder("level_end").apply { tags.add("ets") }.build())
        // The new event waits alone in the batch.
        await("level_end batched") { batched() == 1L }
        val cellular = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        }
        // Switching to cellular is the network change that starts the next send.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, cellular)
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, cellular) }
        await("second batch sent") { packs.last().contains("level_end") }
        // No Rx error escaped during the failures and retries.
        assertEquals(emptyList<Throwable>(), unhandled)
    }

    /** A sandbox of its own (instrumented packages), so the SDK's singletons start here. */
    @Test
    @Config(instrumentedPackages = ["config3"])
    fun eventsBeyondAFullBatchGoOutInTheNextBatchAtOnce() {
        // Every send succeeds in this test.
        packCode = 200
        await("ETS tracker ready") { runCatching { LogManager.component.registerEventController.enabled.value }.getOrDefault(false) }
        await("sending enabled") { LogManager.component.registerEventController.sender.sendingEnabled.get() }
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, wifi) }
        // One event more than a batch holds (the ETS config's default: 50).
        repeat(51) { Analytics.track(AnalyticsEvent.Builder("tap").apply { tags.add("ets") }.build()) }
        // All 51 events are waiting before any session starts.
        await("events batched") { batched() == 51L }

        // The session start sends a full batch; the event left goes right after it (the batch timer waits 60 s), and nothing more.
        Robolectric.buildActivity(Activity::class.java).setup()
        // A first batch of 50 is sent, then a second one with the remaining event.
        await("both batches sent") { packs.size == 2 }
        // The extra second of waiting shows that no third request follows.
        Thread.sleep(1_000)
        assertEquals(2, packs.size)
    }
}
