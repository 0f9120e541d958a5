/*
 * Checks the periodic cache-size report end to end. It presets the stored session count to three,
 * puts a 1 MB file in the cache directory and starts the app with a 1 MB threshold and an interval
 * of 5. It then sends the game activity to the background long enough to end the session, checks
 * that nothing was reported yet, and brings it back so the fifth session reports the size.
 */
package app.cachesize

import app.init.AppSession
import com.lorrafen.analytics.event.AnalyticsEvent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import session.SessionCounter
import testing.gameActivity
import testing.recordEvents
import testing.waitUntil
import testing.withConfig
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CacheSizeTest {

    @Test
    fun aCacheOverTheThresholdIsReportedAtEveryFifthSession() {
        val app = RuntimeEnvironment.getApplication()
        // The app ran three sessions on this device before; its cache holds 1 MB.
        SessionCounter(app).prefs.edit().putInt(SessionCounter.KEY_COUNT, 3).commit()
        // This file alone makes the cache directory 1 MB, the lower bound that the final assertion
        // checks.
        File(app.cacheDir, "big.bin").writeBytes(ByteArray(1024 * 1024))
        val seen = CopyOnWriteArrayList<AnalyticsEvent>()
        withConfig(
            """{"extended_params":{"v":1},"analytics":{"cache_size_event":{"enabled":1,"threshold_mb":1,"interval":5}}}""",
            beforeSession = { recordEvents(seen) },
        ) {
            // The pause below must happen after the tracker holds the parsed config, or the
            // session would end without the threshold and interval in place.
            waitUntil("config at the tracker") { AppSession.factory.requireValue().bridge?.config?.thresholdMb == 1L }
            // The fourth session ends (ten seconds in the background), the fifth reports.
            gameActivity.pause().stop()
            // Eleven seconds of main-looper time cover the ten seconds in the background that end
            // the session.
            ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS)
            assertTrue(seen.none { it.name == "ad_cache_size" })
            gameActivity.restart().resume()
            waitUntil("cache size reported: $seen") { seen.any { it.name == "ad_cache_size" } }
            // single() also asserts that the event was sent only once in this run.
            assertTrue(seen.single { it.name == "ad_cache_size" }.data.getLong("cache_size") >= 1024 * 1024)
        }
    }
}
