/*
 * Runs the ANR killer end to end. Report and consent URLs point at local servers, and the config
 * enables the killer with a 3000 ms threshold. The test completes consent at the splash, waits for
 * AdsManager and the interceptor's config, and cycles the game activity so the watchdog is posted.
 * It then moves the clock 4 s without running the main thread and polls for the process kill and a
 * saved report. A second AdsManager plays the next start and must post a report whose stack shows
 * this test's frames.
 */
package com.lorrafen.ads

import app.consent.viewmodel.ConsentViewModelHolder
import com.lorrafen.hidden.spots.R
import com.lorrafen.template.SplashActivity
import consent.ConsentModule
import java.net.URLDecoder
import java.time.Duration
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowSystemClock
import social.facebook.AnrReportFileFilter
import social.facebook.AnrReportStore
import testing.ConsentServer
import testing.awaitInit
import testing.awaitScreen
import testing.click
import testing.gameActivity
import testing.waitUntil
import testing.withConfig

/** The ads' ANR interceptor from the start: a main thread held past the config's threshold kills the app, and the next start sends the report. */
@RunWith(RobolectricTestRunner::class)
class AdsManagerAnrTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aHeldMainThreadIsKilledAndItsReportReachesTheServerAtTheNextStart() = MockWebServer().use { reports ->
        AnrReportStore.serverUrl = reports.url("").toString().trimEnd('/')
        ConsentModule.appliesUrl = ConsentServer.server.url("").toString().trimEnd('/')
        ConsentModule.vendorListUrl = ConsentModule.appliesUrl
        ConsentModule.syncUrl = ConsentModule.appliesUrl
        // The 3000 ms threshold is below the 4 s the clock is advanced later, so the held main
        // thread must count as an ANR.
        withConfig("""{"extended_params":{"v":1},"ads":{"safety":{"anr_killer":{"enabled":1,"anr_block_timeout_ms":3000}}}}""") {
            // The player agrees to the terms at the splash: the consent flow is over.
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
            splash.get().awaitScreen<ConsentViewModelHolder>().click(R.id.positiveAction)
            waitUntil("consent flow over") { splash.get().isFinishing }
            val ads = AdsManager(app)
            ads.awaitInit()
            val interceptor = ads.analyticsController.sessionTimer.anrInterceptor
            waitUntil("config at the interceptor") { interceptor.config().isEnabled }

            // Back in the game: the interceptor watches the main thread.
            gameActivity.pause().stop()
            gameActivity.restart().resume()
            waitUntil("watching") { interceptor.watchdogHandler.value.hasCallbacks(interceptor.watchdogTask.value) }

            // The main thread (this test's) runs nothing for 4 s.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(4))
            // The kill is polled in real time for up to 20 s, because it comes from outside the
            // main thread.
            val deadline = System.currentTimeMillis() + 20_000
            while (!ShadowProcess.wasKilled(android.os.Process.myPid()) && System.currentTimeMillis() < deadline) Thread.sleep(10)
            assertTrue("killed", ShadowProcess.wasKilled(android.os.Process.myPid()))
            waitUntil("report saved") { AnrReportStore.directory()!!.listFiles(AnrReportFileFilter())!!.isNotEmpty() }

            // The next start sends it.
            AdsManager(app)
            // takeRequest returns null after 20 s with no request, which ends the sequence, so
            // first throws if no ANR report ever arrives. Bodies are URL-decoded before being
            // searched for the ANR text.
            val sent = generateSequence { reports.takeRequest(20, TimeUnit.SECONDS) }
                .map { URLDecoder.decode(it.body.readUtf8(), "UTF-8") }
                .first { "Application Not Responding" in it }
            // The stack is the held main thread's.
            assertTrue(sent, "AdsManagerAnrTest" in sent)
        }
    }
}
