/*
 * Checks the battery-consumption report under two configs: tracking on with a 60 s interval, and
 * tracking off. RxJava's computation scheduler is replaced with a test clock, so the tracker's
 * intervals move only when the test advances it. The event recorder is attached before the session
 * starts. Each test lists different instrumented packages, so each one runs in its own sandbox.
 */
package com.lorrafen.battery

import com.lorrafen.analytics.event.AnalyticsEvent
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import testing.recordEvents
import testing.waitUntil
import testing.withConfig

/** Each test has a sandbox of its own (instrumented packages), so the SDK's singletons start there. */
@RunWith(RobolectricTestRunner::class)
class BatteryManagerTest {
    /**
     * Stands in for the computation scheduler, so intervals pass only through advanceTimeBy.
     */
    private val clock = TestScheduler()
    /**
     * One list for the whole test, filled by the recorder from before the session starts.
     */
    private val events = CopyOnWriteArrayList<AnalyticsEvent>()

    @After
    fun stop() = RxJavaPlugins.reset()

    /** Runs the SDK with [consumption] as the config's battery section; the intervals pass on [clock]. */
    private fun play(consumption: String, test: () -> Unit) {
        // Set before withConfig, so the SDK's timers are created on this clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val config = """{"extended_params":{"v":1},"stability":{},"battery":{"consumption":$consumption}}"""
        // The recorder is attached before the session starts, so the first report cannot be
        // missed.
        withConfig(config, beforeSession = { recordEvents(events) }) { test() }
    }

    @Test
    @Config(instrumentedPackages = ["config3", "app.battery"])
    fun eachForegroundIntervalIsReportedWhileTheConfigEnablesTracking() = play("""{"enabled":1,"interval":60}""") {
        // Each step is 61 s, just past the 60 s interval, so every step completes one interval.
        waitUntil("a consumption report", step = { clock.advanceTimeBy(61, TimeUnit.SECONDS) }) { events.any { it.name == "ad_battery_consumption" } }
        val report = events.first { it.name == "ad_battery_consumption" }.data
        // Reports 60, the interval's length, not the 61 s stepped.
        assertEquals("60", report.getString("time_1s"))
        assertEquals("unknown", report.getString("battery_health"))
    }

    @Test
    @Config(instrumentedPackages = ["config3", "app.battery2"])
    fun nothingIsTrackedWhenTheConfigTurnsTrackingOff() = play("""{"enabled":0,"interval":60}""") {
        // Twenty 61 s steps, each idling the main looper and sleeping briefly so background work
        // can run; even so, no report may appear.
        repeat(20) {
            clock.advanceTimeBy(61, TimeUnit.SECONDS)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(emptyList<AnalyticsEvent>(), events.filter { it.name == "ad_battery_consumption" })
    }
}
