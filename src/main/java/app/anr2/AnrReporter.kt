/*
 * Each run gets the activity manager from the stored context and passes it on; with no stored
 * context, it passes null.
 */
package app.anr2

import android.app.ActivityManager
import android.content.Context
import social.facebook.AnrReportStore

/**
 * The detector's polling step: looks at the system's processes in error state for this app's ANR.
 */
class AnrReporter : Runnable {
    override fun run() {
        val activityManager = AnrReportStore.context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        AnrDetector.reportAnr(activityManager)
    }
}
