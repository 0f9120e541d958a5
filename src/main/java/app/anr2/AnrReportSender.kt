/*
 * Uploads saved hang reports in one batch. sendReports returns early when SafeCall disables this
 * class or u_2.s() is true. Otherwise it loads every file that passes AnrReportFileFilter, drops
 * invalid reports, orders them with ou(4), and uploads at most five. A ReportUploadCallback built
 * from the sorted list handles the response.
 */
package app.anr2

import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import com.applovin.impl.ou
import com.facebook.internal.u_2
import org.json.JSONArray
import social.facebook.AnrReport
import social.facebook.AnrReportFileFilter
import social.facebook.AnrReportStore
import safety.SafeCall
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AnrReportSender {
    private val sending = AtomicBoolean(false)

    @VisibleForTesting
    fun sendReports() {

        if (SafeCall.isDisabled(AnrReportSender::class.java)) {
            return
        }

        try {
            if (u_2.s()) return

            // A missing directory or a failed listing gives an empty array, so an empty batch is
            // uploaded rather than throwing.
            val reportFiles = AnrReportStore.directory()?.listFiles(AnrReportFileFilter()) ?: arrayOf()
            val reports = reportFiles.map { AnrReport.Factory.fromFile(it) }.filter { it.isValid() }
            val sortedReports = reports.sortedWith(ou(4))

            val reportsArray = JSONArray()
            // The cap is five: with 8 sorted reports only indices 0 to 4 are added; with 3, all
            // three.
            for (i in 0 until min(sortedReports.size, 5)) {
                reportsArray.put(sortedReports[i])
            }
            AnrReportStore.upload("anr_reports", reportsArray, ReportUploadCallback(sortedReports))
        } catch (t: Throwable) {
            SafeCall.handleThrowable(AnrReportSender::class.java, t)
        }

    }
}
