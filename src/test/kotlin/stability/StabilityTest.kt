/*
 * Tests two stability pieces: the Unity plugin's free-disk read against a shadowed StatFs, and
 * AnrWatchdog with a 4000 ms block timeout and a force-kill limit of one. The watchdog records
 * hangs into reports through its dispatch lambda and counts kills through the kills property. One
 * test runs it as an Observable on a TestScheduler. The other calls its watchdog task directly
 * against the shadowed system clock.
 */
package stability

import android.os.Environment
import android.os.StatFs
import anr.AnrKillerConfig
import app.anr.AnrReport
import app.anr.AnrWatchdog
import app.stability.TrackingDispatchLambda
import com.lorrafen.stability.unity.StabilityPlugin
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StabilityTest {
    var kills = 0
    val reports = mutableListOf<AnrReport>()
    /**
     * kills is passed as a property reference, so the count the watchdog raises is visible here.
     */
    val watchdog = AnrWatchdog(
        RuntimeEnvironment.getApplication(),
        { AnrKillerConfig(isEnabled = true, anrBlockTimeoutMs = 4000L, forceKillLimit = 1, appRestart = true) },
        ::kills,
        TrackingDispatchLambda { reports += it as AnrReport },
    )

    @After
    fun stop() = RxJavaPlugins.reset()

    @Test
    fun unityReadsAvailableDiskBytes() {
        // The data directory reports 100 blocks, 40 free and 40 available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 40, 40)
        modules.ModulesLoader.init(RuntimeEnvironment.getApplication())
        val blockSize = StatFs(Environment.getDataDirectory().absolutePath).blockSizeLong
        // Available bytes are the 40 available blocks times the block size.
        assertEquals(40 * blockSize, StabilityPlugin.GetAvailableDiskMemoryBytes())
    }

    @Test
    fun stalledMainThreadIsReportedOnce() {
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val subscription = Observable.create(watchdog).subscribe { reports += it }

        // The main thread answers the ticks: no report.
        repeat(20) {
            clock.advanceTimeBy(500, TimeUnit.MILLISECONDS)
            ShadowLooper.idleMainLooper()
        }
        assertTrue(reports.isEmpty())

        // It stops answering for 20 s: one report of at least the 5 s timeout.
        clock.advanceTimeBy(20, TimeUnit.SECONDS)
        assertEquals(1, reports.size)
        assertEquals(5_000L, reports[0].durationMillis)
        subscription.dispose()
    }

    @Test
    fun hungMainThreadIsSavedAndKilledOncePerDailyLimit() {
        val probe = watchdog.watchdogTask.value
        // No answer for 5 s (the main thread is busy in this test): the hang is saved, the
        // process killed.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        probe.run()
        assertEquals(1, reports.size)
        assertEquals(1, kills)
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()))

        // The daily limit of one is reached: a second hang is only logged.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        probe.run()
        assertEquals(1, reports.size)
        watchdog.close()
    }
}
