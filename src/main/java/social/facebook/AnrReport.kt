/*
 * Models one ANR report and its JSON file. Factory creates new reports or reads saved ones; save
 * writes only reports with both a stack and a time.
 */
package social.facebook

import android.os.Build
import java.io.File
import org.json.JSONException
import org.json.JSONObject

/**
 * One saved ANR report of the ad SDK's runtime: why (the system's short message), the main thread's
 * stack as a JSON array string, and when (seconds). It lives as a JSON file in [AnrReportStore].
 */
class AnrReport private constructor(
    val fileName: String,
    val cause: String?,
    val stackTrace: String?,
    val timestamp: Long?,
) : Comparable<AnrReport> {

    /** A report without a stack or a time (a file that could not be read) is not sent. */
    fun isValid(): Boolean = stackTrace != null && timestamp != null

    fun save() {
        if (isValid()) AnrReportStore.write(fileName, toString())
    }

    /** Newest first; reports without a time go last. */
    override fun compareTo(other: AnrReport): Int {
        // For example, times 200 and 100 sort 200 first, and a report without a time sorts after
        // any other.
        val mine = timestamp ?: return 1
        val theirs = other.timestamp ?: return -1
        return theirs.compareTo(mine)
    }

    /**
     * putOpt skips null values, so absent fields are left out of the JSON; the device fields are
     * read when this is called.
     */
    override fun toString(): String = JSONObject()
        .put("device_os_version", Build.VERSION.RELEASE)
        .put("device_model", Build.MODEL)
        .putOpt("reason", cause)
        .putOpt("callstack", stackTrace)
        .putOpt("timestamp", timestamp)
        .put("type", "anr")
        .toString()

    object Factory {
        fun create(cause: String?, stackTrace: String): AnrReport {
            val timestamp = System.currentTimeMillis() / 1000
            // The name carries the creation second, as in anr_log_1234.json, so two reports made
            // in the same second share a file.
            return AnrReport("${AnrReportStore.PREFIX}$timestamp.json", cause, stackTrace, timestamp)
        }

        fun fromFile(file: File): AnrReport {
            val json = try {
                JSONObject(file.readText())
            } catch (e: Exception) {
                // Only unreadable or malformed files become empty reports; any other exception
                // propagates.
                if (e !is JSONException && e !is java.io.IOException) throw e
                null
            }
            // has() guards each field, because optString and optLong return an empty string or 0
            // for missing keys.
            return AnrReport(
                file.name,
                json?.optString("reason")?.takeIf { json.has("reason") },
                json?.optString("callstack")?.takeIf { json.has("callstack") },
                json?.optLong("timestamp")?.takeIf { json.has("timestamp") },
            )
        }
    }
}
