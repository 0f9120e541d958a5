package app.analytics.session

import app.prediction.SavePredictedEventJob
import com.lorrafen.analytics.event.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope

/**
 * When the app went to the background, its close event is stored as the predicted one: the
 * process may be killed there, and the next start sends it (reason CLOSE).
 */
internal class AppClosedLogger(
    private val reason: SessionState,
    private val logger: SessionEventLogger,
    private val event: AnalyticsEvent
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (reason == SessionState.BACKGROUND) {
            SavePredictedEventJob(event, logger.predictionTracker).invoke()
        }
    }
}
