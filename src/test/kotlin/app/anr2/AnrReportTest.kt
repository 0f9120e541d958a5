/*
 * Checks ANR reporting end to end against a local MockWebServer. A shadow makes the
 * ActivityManager list a fixed pair of error states, and AnrDetector saves what it finds into
 * AnrReportStore's directory. AnrReportSender then uploads the saved files and deletes them only
 * on a success reply.
 */
package app.anr2

import android.app.ActivityManager
import android.app.ActivityManager.ProcessErrorStateInfo
import android.content.Context
import android.os.Process
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivityManager
import social.facebook.AnrReportFileFilter
import social.facebook.AnrReportStore

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AnrReportTest.ErrorStates::class])
class AnrReportTest {
    /** The system's list of processes in error state: this app not responding, another app crashed. */
    @Implements(ActivityManager::class)
    class ErrorStates : ShadowActivityManager() {
        /**
         * Returns these two entries on every call, so repeated polls see the identical hang.
         */
        @Implementation
        protected fun getProcessesInErrorState(): List<ProcessErrorStateInfo> = listOf(
            ProcessErrorStateInfo().apply { condition = ProcessErrorStateInfo.NOT_RESPONDING; uid = Process.myUid(); shortMsg = "Input dispatching timed out" },
            ProcessErrorStateInfo().apply { condition = ProcessErrorStateInfo.CRASHED; uid = Process.myUid() + 1 },
        )
    }

    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    @Test
    fun anrIsSavedOnceAndRemovedOnlyAfterTheServerAcceptsIt() {
        val app = RuntimeEnvironment.getApplication()
        AnrReportStore.context = app
        // The trailing slash is trimmed because the upload goes to /instruments on this base.
        AnrReportStore.serverUrl = server.url("/").toString().trimEnd('/')
        val activityManager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        // The same hang seen on two polls is one report.
        repeat(2) { AnrDetector.reportAnr(activityManager) }
        // Counts the report files the filter accepts; the !! assumes the directory exists and can
        // be listed.
        val saved = { AnrReportStore.directory()!!.listFiles(AnrReportFileFilter())!!.size }
        assertEquals(1, saved())

        // The server refuses: the report stays for the next try.
        server.enqueue(MockResponse().setBody("""{"success":false}"""))
        AnrReportSender.sendReports()
        // Blocks until the upload arrives, then exposes its path and form-style body.
        val upload = server.takeRequest()
        assertEquals("/instruments", upload.path)
        assertTrue(upload.body.readUtf8().startsWith("anr_reports="))
        assertEquals(1, saved())

        server.enqueue(MockResponse().setBody("""{"success":true}"""))
        AnrReportSender.sendReports()
        assertEquals(0, saved())
    }
}
