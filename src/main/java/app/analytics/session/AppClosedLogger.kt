/*
 * Used as a suspend lambda over a scope. It copies the event when it is constructed, and only for
 * the BACKGROUND reason saves that copy as the predicted event through the logger's tracker.
 * BLOCKED saves nothing, and the scope argument is not read.
 */
package app.analytics.session

import android.os.Bundle
import app.prediction.SavePredictedEventJob
import app.prediction.StoredEvent
import com.lorrafen.analytics.event.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope

/**
 * When the app went to the background, its close event is stored as the predicted one: the
 * process may be killed there, and the next start sends it (reason CLOSE).
 */
internal class AppClosedLogger(
    private val reason: SessionState,
    private val logger: SessionEventLogger,
    event: AnalyticsEvent
) : suspend (CoroutineScope) -> Unit {

    /**
     * The params as built: the caller tracks the same event right after launching this, and
     * tracking adds its own params to the event's bundle (on another thread than this save).
     */
    private val event = StoredEvent(event.name, event.timestamp, Bundle(event.data))

    override suspend fun invoke(scope: CoroutineScope) {
        if (reason == SessionState.BACKGROUND) {
            // The saved copy keeps the original event's name and timestamp.
            SavePredictedEventJob(event, logger.predictionTracker).invoke()
        }
    }
}
