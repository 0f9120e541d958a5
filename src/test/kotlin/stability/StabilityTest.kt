package stability

import android.os.Environment
import android.os.StatFs
import app.anr.AnrReport
import app.anr.AnrWatchdog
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
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class StabilityTest {
    @After
    fun stop() = RxJavaPlugins.reset()

    @Test
    fun unityReadsAvailableDiskBytes() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 40, 40)
        modules.ModulesLoader.init(RuntimeEnvironment.getApplication())
        val blockSize = StatFs(Environment.getDataDirectory().absolutePath).blockSizeLong
        assertEquals(40 * blockSize, StabilityPlugin.GetAvailableDiskMemoryBytes())
    }

    @Test
    fun stalledMainThreadIsReportedOnce() {
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val reports = mutableListOf<AnrReport>()
        val subscription = Observable.create(AnrWatchdog()).subscribe { reports += it }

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
}
