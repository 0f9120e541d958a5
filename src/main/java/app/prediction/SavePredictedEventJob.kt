/*
 * Writes one analytics event to the saved event file as an object holding name, timestamp and a
 * data object, in the layout LoadPredictedEventJob reads back. FileWriter replaces the file's
 * contents, so only the latest saved event is kept.
 */
package app.prediction

import com.lorrafen.analytics.event.AnalyticsEvent
import com.google.gson.k_2
import java.io.BufferedWriter
import java.io.FileWriter
import java.io.IOException

internal class SavePredictedEventJob(
    private val event: AnalyticsEvent,
    private val tracker: PredictedEventTracker
) {

    suspend operator fun invoke() {
        val eventModel = k_2().apply {
            addProperty("name", event.name)
            addProperty("timestamp", event.timestamp)
            val dataModel = k_2()
            with(event.data) {
                for (key in keySet()) {
                    // Every data value is written through getString, and the reason key is always
                    // forced to CLOSE whatever the event held.
                    dataModel.addProperty(
                        key,
                        when (key) {
                            "reason" -> "CLOSE"
                            else -> getString(key)
                        }
                    )
                }
            }
            add("data", dataModel)
        }

        try {
            BufferedWriter(FileWriter(tracker.eventFile)).use {
                it.write(eventModel.toString())
            }

        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

}
