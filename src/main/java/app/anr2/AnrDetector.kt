/*
 * Detects when this app's own process is reported as not responding and saves one report per
 * distinct main-thread stack. reportAnr reads the ActivityManager's error-state list and keeps
 * entries flagged NOT_RESPONDING whose uid matches this process. For each, it turns the main
 * thread's stack into a JSON array string, and saves it only if it differs from the last saved
 * stack. The whole check is skipped when SafeCall disables this class, and any throwable goes to
 * SafeCall.handleThrowable.
 */
package app.anr2

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import org.json.JSONArray
import java.util.concurrent.Executors
import social.facebook.AnrReport
import social.facebook.AnrReportStore
import safety.SafeCall

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AnrDetector {

    /**
     * The process's own uid, used to ignore error entries from other processes.
     */
    private val uid = Process.myUid()
    private val executor = Executors.newSingleThreadScheduledExecutor()
    /**
     * Holds the last saved stack string so the same hang seen on repeated polls is saved only
     * once.
     */
    private var lastReport: String? = ""

    private val reporter = AnrReporter()

    @VisibleForTesting
    fun reportAnr(activityManager: ActivityManager?) {

        if (SafeCall.isDisabled(AnrDetector::class.java)) {
            return
        }

        try {
            val processesInErrorState = activityManager!!.processesInErrorState
            processesInErrorState?.forEach {
                // Both conditions must hold: the entry is a hang rather than a crash, and it
                // belongs to this uid.
                if (it.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING && it.uid == uid) {
                    val mainThread = Looper.getMainLooper().thread
                    val stackTrace = mainThread.stackTrace
                    val stackTraceArray = JSONArray()
                    stackTrace.forEach { stackTraceArray.put(it.toString()) }
                    val stackTraceString = stackTraceArray.toString()

                    // Saving also requires AnrReportStore.isMainThread to accept the thread; the
                    // stored string is updated only when a report is written.
                    if (stackTraceString != lastReport && AnrReportStore.isMainThread(mainThread)) {
                        lastReport = stackTraceString
                        AnrReport.Factory.create(it.shortMsg, stackTraceString).save()
                    }
                }
            }
        } catch (t: Throwable) {
            SafeCall.handleThrowable(AnrDetector::class.java, t)
        }
    }

}
