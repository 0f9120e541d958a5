/*
 * Follows session tracking through Robolectric activity lifecycles. Set-up initialises the
 * modules, runs the main looper, applies two A/B groups, starts recording events, and waits until
 * the ads manager has a session id other than -1. The test opens the activity, backgrounds it,
 * returns, and backgrounds it again. Along the way it checks the close events and the predicted
 * event file that PredictedEventTracker keeps between those steps.
 */
package app.analytics.session

import android.app.Activity
import app.abtest.AbTestManager
import app.prediction.PredictedEventTracker
import com.lorrafen.ads.AdsManager
import com.lorrafen.analytics.event.AnalyticsEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import java.util.concurrent.CopyOnWriteArrayList
import testing.recordEvents

/** The app's open and close events and the predicted close event (MediatorRegistry), from the start: the ads manager's module builds them. */
@RunWith(RobolectricTestRunner::class)
class SessionEventsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * CopyOnWriteArrayList lets the test iterate the recorded events while new ones are added.
     */
    private val seen = CopyOnWriteArrayList<AnalyticsEvent>()
    private val predicted = PredictedEventTracker(app)

    @Before
    fun start() {
        modules.ModulesLoader.init(app)
        // The session tracker starts following the activities once the main thread runs.
        ShadowLooper.idleMainLooper()
        // Applied t1 then t2, and the close events must carry them joined as "g1,g2".
        AbTestManager.getOrCreate(app).run { applyAbGroup("t1", "g1"); applyAbGroup("t2", "g2") }
        recordEvents(seen)
        val ads = AdsManager(app)
        // -1 is the id before a session exists, so any other value means the ads module has been
        // built.
        await("ads module built") { ads.getAnalyticsSessionId() != -1L }
    }

    /**
     * Unlike the other files' wait helpers, this one fails on timeout and shows the events seen so
     * far. Each pass idles the main looper and sleeps 20 ms.
     */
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
        // setup creates, starts and resumes the activity, which must give exactly one
        // ad_app_opened.
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        await("app opened") { seen.count { it.name == "ad_app_opened" } == 1 }

        // Backgrounding sends a close with reason BACKGROUND at once and also writes the predicted
        // close to the event file.
        activity.pause().stop()
        await("app closed") { closes().isNotEmpty() && predicted.eventFile.exists() }
        val closed = closes().single().data
        assertEquals("BACKGROUND", closed.getString("reason"))
        assertEquals("no", closed.getString("ad_type"))
        assertEquals("g1,g2", closed.getString("ab_groups"))
        // For limit_ad and time_1s only the keys' presence is checked.
        assertTrue(closed.containsKey("limit_ad") && closed.containsKey("time_1s"))

        // Back within the timeout: the predicted close is dropped.
        activity.restart().resume()
        await("app opened again") { seen.count { it.name == "ad_app_opened" } == 2 }
        // Returning within the timeout deletes the predicted file without sending its event.
        await("predicted close dropped") { !predicted.eventFile.exists() }

        // Ten seconds in the background end the session: the predicted close is sent, reason CLOSE.
        activity.pause().stop()
        await("close predicted again") { closes().size == 2 && predicted.eventFile.exists() }
        // Advancing the main looper by 11 seconds passes the 10-second background limit, so the
        // predicted close goes out as the third close.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS)
        await("predicted close sent") { closes().size == 3 }
        assertEquals("CLOSE", closes()[2].data.getString("reason"))
        assertEquals("g1,g2", closes()[2].data.getString("ab_groups"))
        await("predicted close removed") { !predicted.eventFile.exists() }
        // Exactly one CLOSE in all the closes: the return earlier dropped its predicted close
        // instead of sending it.
        assertEquals(1, closes().count { it.data.getString("reason") == "CLOSE" })
    }
}
