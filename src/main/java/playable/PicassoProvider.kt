/*
 * Keeps one untyped provider value that its two methods cast differently: readCachedSettings reads
 * it as a File of cached JSON settings, and get reads it as a SignalConfig that supplies Picasso.
 * The no-argument constructor leaves it null.
 */
package playable

import android.util.Log
import com.squareup.picasso.Picasso
import app.messaging.SignalConfig
import java.io.File
import java.io.FileInputStream
import jz.a_2
import org.json.JSONObject

internal class PicassoProvider(
    var provider: Any?,
) : a_2<Picasso> {

    constructor() : this(null)

    // Reads the cached settings JSON from the file held in [provider].
    fun readCachedSettings(): JSONObject? {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        var settings: JSONObject? = null
        var stream: FileInputStream? = null
        try {
            // A null or non-File provider throws here; the catch logs it and the method returns
            // null.
            val file = provider as File
            if (file.exists()) {
                stream = FileInputStream(file)
                settings = JSONObject(qq.g.i(stream))
            } else if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
            }
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
        } finally {
            // This runs on every path, including when the file was never opened and stream is
            // still null.
            qq.g.b(stream, "Error while closing settings cache file.")
        }
        return settings
    }

    override fun get(): Picasso {
        val picasso = (provider as SignalConfig).providePicasso()
        io.s_2.b(picasso)
        return picasso
    }
}
