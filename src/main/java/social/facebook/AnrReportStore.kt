/*
 * Stores ANR report files in a cache subdirectory and uploads them by HTTP form post. Each file
 * operation resolves the directory afresh and does nothing when no context is set or the directory
 * cannot be made; upload blocks on the network, so it must run off the main thread.
 */
package social.facebook

import android.content.Context
import android.os.Looper
import com.facebook.GraphRequest
import java.io.File
import java.io.IOException
import network.ApiResponse
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Where the ad SDK's runtime keeps its ANR reports (the app's cache, "instrument") and how it sends
 * them: a form post of the reports to the report server's "instruments" endpoint.
 */
object AnrReportStore {
    const val PREFIX = "anr_log_"

    /** The application, set when the SDK starts; without it there is no directory. */
    @Volatile
    var context: Context? = null

    /** The report server (tests: a server on this machine). */
    @Volatile
    var serverUrl = "https://graph.example"

    /**
     * Created on the first upload and reused for all later ones.
     */
    private val client by lazy { OkHttpClient() }

    fun isMainThread(thread: Thread): Boolean = thread == Looper.getMainLooper().thread

    fun directory(): File? {
        val cacheDir = context?.cacheDir ?: return null
        val dir = File(cacheDir, "instrument")
        return if (dir.exists() || dir.mkdirs()) dir else null
    }

    fun write(fileName: String, content: String) {
        // Overwrites an existing file of that name; without a directory nothing is written, and IO
        // errors propagate.
        directory()?.let { File(it, fileName).writeText(content) }
    }

    fun remove(fileName: String?): Boolean {
        val dir = directory() ?: return false
        // False when there is no directory or no name, or when the delete fails.
        return fileName != null && File(dir, fileName).delete()
    }

    /** Sends [reports] under [key]; the [callback] gets the server's answer or the failure. */
    fun upload(key: String, reports: JSONArray, callback: GraphRequest.b) {
        val request = Request.Builder()
            .url("$serverUrl/instruments")
            .post(FormBody.Builder().add(key, reports.toString()).build())
            .build()
        // A network failure becomes an error response with no JSON instead of throwing.
        val response = try {
            client.newCall(request).execute().use { reply ->
                val body = reply.body?.string().orEmpty()
                val json = try {
                    JSONObject(body)
                } catch (e: JSONException) {
                    null
                }
                // isSuccessful means a 2xx code; for example, a 404 reply gives the error text
                // HTTP 404 beside any parsed body.
                ApiResponse(if (reply.isSuccessful) null else "HTTP ${reply.code}", json)
            }
        } catch (e: IOException) {
            ApiResponse(e.toString(), null)
        }
        // Called once on the uploading thread, whatever the outcome.
        callback.a(response)
    }
}
