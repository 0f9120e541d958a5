/*
 * Reads the saved event file back into a StoredEvent, passing its data object through
 * PredictedEventTracker.toBundle.
 */
package app.prediction

import com.google.gson.k_2
import com.google.gson.m_2
import java.io.BufferedReader
import java.io.FileReader

internal class LoadPredictedEventJob(
    private val tracker: PredictedEventTracker
) {

    /**
     * Any failure (missing file, unparseable text, or a missing name, timestamp or data field)
     * yields null rather than an exception.
     */
    suspend operator fun invoke(): StoredEvent? = try {
        BufferedReader(FileReader(tracker.eventFile)).use {
            with(m_2.parseString(it.readText().trim()).asJsonObject) {
                val dataJsonObject = asMap()["data"] as k_2
                StoredEvent(
                    get("name").asString,
                    get("timestamp").asLong,
                    tracker.toBundle(dataJsonObject)
                )
            }
        }
    } catch (e: Exception) {
        null
    }

}
