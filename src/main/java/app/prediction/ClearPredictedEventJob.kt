/*
 * Deletes the saved event file and reports whether deletion succeeded.
 */
package app.prediction

internal class ClearPredictedEventJob(
    private val tracker: PredictedEventTracker
) {

    suspend operator fun invoke(): Boolean {
        return tracker.eventFile.delete()
    }

}
