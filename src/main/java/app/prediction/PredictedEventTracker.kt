/*
 * Owns the path of the saved app-close event file, built once on first use. toBundle turns a
 * stored data object into a Bundle of strings. clear deletes the file inside withContext(b1_2.c).
 */
package app.prediction

import android.app.Application
import android.os.Bundle
import com.google.gson.k_2
import i00.b1_2
import kotlinx.coroutines.withContext
import java.io.File

internal class PredictedEventTracker(
    val application: Application,
) {

    private val lazyEventFile: Lazy<Any> = lazy {
        // LazyFactory's file branch, written here: its other branches need config and serializer
        // classes not in the build.
        File(File(application.cacheDir, "events").apply { if (!exists()) mkdirs() }, "app_closed.json")
    }

    val eventFile: File
        get() = lazyEventFile.value as File

    fun toBundle(k: k_2): Bundle {
        val bundle = Bundle()
        for ((key, value) in k.asMap().entries) {
            // Every value is stored as a string; a j_2 value becomes null instead of being read
            // with asString.
            bundle.putString(key, if (value is com.google.gson.j_2) null else value.asString)
        }
        return bundle
    }

    suspend fun clear(): Boolean = withContext(b1_2.c) {
        ClearPredictedEventJob(this@PredictedEventTracker).invoke()
    }

}
