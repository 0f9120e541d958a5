package com.lorrafen.battery

import analytics.Analytics
import analytics.EventConsumer
import com.lorrafen.analytics.event.AnalyticsEvent
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.util.Collections
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import testing.waitUntil
import testing.withConfig

/** Each test has a sandbox of its own (instrumented packages), so the SDK's singletons start there. */
@RunWith(RobolectricTestRunner::class)
class BatteryManagerTest {
    private val clock = TestScheduler()
    private val events = Collections.synchronizedList(mutableListOf<AnalyticsEvent>())

    @After
    fun stop() = RxJavaPlugins.reset()

    /** Runs the SDK with [consumption] as the config's battery section; the intervals pass on [clock]. */
    private fun play(consumption: String, test: () -> Unit) {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val config = """{"extended_params":{"v":1},"stability":{},"battery":{"consumption":$consumption}}"""
        withConfig(config, beforeSession = {
            Analytics.subscribe(object : EventConsumer {
                override fun track(event: AnalyticsEvent) {
                    if (event.name == "ad_battery_consumption") events += event
                }
            })
        }) { test() }
    }

    @Test
    @Config(instrumentedPackages = ["config3", "app.battery"])
    fun eachForegroundIntervalIsReportedWhileTheConfigEnablesTracking() = play("""{"enabled":1,"interval":60}""") {
        waitUntil("a consumption report", step = { clock.advanceTimeBy(61, TimeUnit.SECONDS) }) { events.isNotEmpty() }
        val report = events.first().data
        assertEquals("60", report.getString("time_1s"))
        assertEquals("unknown", report.getString("battery_health"))
    }

    @Test
    @Config(instrumentedPackages = ["config3", "app.battery2"])
    fun nothingIsTrackedWhenTheConfigTurnsTrackingOff() = play("""{"enabled":0,"interval":60}""") {
        repeat(20) {
            clock.advanceTimeBy(61, TimeUnit.SECONDS)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(emptyList<AnalyticsEvent>(), events)
    }
}
