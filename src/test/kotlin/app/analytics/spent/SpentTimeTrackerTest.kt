/*
 * Drives SpentTimeTracker with virtual time and reads its stored total directly. The tracker's
 * CacheStore is backed by a BehaviorSubject, and @Before routes RxJava's computation scheduler to
 * a TestScheduler before the app modules start. The test then foregrounds an activity, steps the
 * clock, polls for events, and backgrounds the activity.
 */
package app.analytics.spent

import android.app.Activity
import app.lifecycle.di.LifecycleComponent
import app.storage.CacheStore
import com.lorrafen.analytics.event.AnalyticsEvent
import gy.n_2
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import testing.recordEvents

/** Spent time grows in 10 s steps while the app is in the foreground; 30, 60 and 120 minutes are reported. */
@RunWith(RobolectricTestRunner::class)
class SpentTimeTrackerTest {
    private val time = TestScheduler()
    /**
     * Copy-on-write because events may be appended while the test thread scans the list with any
     * and none.
     */
    private val seen = CopyOnWriteArrayList<AnalyticsEvent>()
    private val spent = BehaviorSubject.createDefault(0L)

    /** The stored spent time as SessionPrefs keeps it: the value and a stream of its changes. */
    private fun store(initial: Long): CacheStore {
        spent.onNext(initial)
        // Every subscriber is forwarded to the subject, so it receives the current total first and
        // then each value set through setSpentTimeSeconds.
        val changes = object : n_2<Long>() { override fun subscribeActual(observer: Observer<in Long>) = spent.subscribe(observer) }
        return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CacheStore::class.java)) { _, method, args ->
            when (method.name) {
                "getSpentTimeSeconds" -> spent.value
                "setSpentTimeSeconds" -> spent.onNext(args[0] as Long)
                "getSession" -> changes
                else -> null
            }
        } as CacheStore
    }

    @Before
    fun start() {
        // Set before the modules start so that computation work they schedule runs on the virtual
        // clock. It is reset in stop so that later tests get real schedulers.
        RxJavaPlugins.setComputationSchedulerHandler { time }
        modules.ModulesLoader.init(RuntimeEnvironment.getApplication())
        ShadowLooper.idleMainLooper()
        recordEvents(seen)
    }

    @After
    fun stop() = RxJavaPlugins.reset()

    /**
     * Polls for up to 10 s of wall time. Each round drains the main looper and runs actions
     * already due on the virtual clock, but it never moves virtual time forward.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < deadline)
            ShadowLooper.idleMainLooper(); time.triggerActions(); Thread.sleep(20)
        }
    }

    /** One run (the modules follow the first application's activities). */
    @Test
    fun foregroundTimeIsCountedFromTheTenSecondGridAndItsMilestonesReported() {
        val tracker = SpentTimeTracker(LifecycleComponent.get().diApplicationTracker, store(1788L), com.moloco.sdk.acm.db.a_2())
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        // 1788 s stored: the interval is first completed to 1790 s (after 2 s), then the ticks start.
        await("interval completed") { spent.value == 1790L && tracker.trackingJob != null }

        // One tick: 1790 + 10 = 1800 s, which is the 30-minute mark.
        time.advanceTimeBy(10, TimeUnit.SECONDS)
        assertEquals(1800L, spent.value)
        await("30 minutes reported") { seen.any { it.name == "ad_spent30mins" } }
        // 60 minutes is 3600 s, far from the 1800 s counted so far.
        assertTrue(seen.none { it.name == "ad_spent60mins" })

        // In the background the count stops.
        activity.pause().stop()
        await("tracking stopped") { tracker.trackingJob == null }
        // Had ticking continued, an hour would add 360 ticks and reach 5400 s.
        time.advanceTimeBy(60, TimeUnit.MINUTES)
        assertEquals(1800L, spent.value)
    }
}
