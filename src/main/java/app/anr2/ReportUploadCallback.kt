/*
 * Handles the response to the hang report upload and deletes the local report files only when the
 * server confirms success.
 */
package app.anr2

import com.facebook.GraphRequest
import network.ApiResponse
import org.json.JSONException
import social.facebook.AnrReport
import social.facebook.AnrReportStore
import safety.SafeCall

class ReportUploadCallback(
    private val reports: List<AnrReport>
) : GraphRequest.b {

    /**
     * Skipped under the same SafeCall switch as AnrReportSender, so disabling the sender also
     * stops file removal.
     */
    override fun a(response: ApiResponse) {
        if (SafeCall.isDisabled(AnrReportSender::class.java)) return
        try {
            if (response.error == null) {
                // A null body gives null, which is not true, so nothing is removed; a body without
                // "success" makes getBoolean throw JSONException, which is swallowed and keeps the
                // files.
                val success = response.jsonObject?.getBoolean("success") == true
                if (success) {
                    reports.forEach { AnrReportStore.remove(it.fileName) }
                }
            }
        } catch (ignore: JSONException) {
            // Failed to decode upload response
        } catch (t: Throwable) {
            SafeCall.handleThrowable(AnrReportSender::class.java, t)
        }
    }
}
