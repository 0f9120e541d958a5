package app.analytics6

import com.lorrafen.analytics.event.AnalyticsEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Passes an event to the ML event counter when it is enabled
 */
internal class EventStorageTask(
    private val controller: AnalyticsController,
    private val event: AnalyticsEvent
) {

    /**
     * Counting is skipped entirely while ML state is disabled. The increment runs on
     * Dispatchers.IO.
     */
    suspend fun run() {
        val eventBus = controller.eventBus
        if (eventBus.mlState.isEnabled()) {
            withContext(Dispatchers.IO) {
                eventBus.repository.incrementCounter(event)
            }
        }
    }

}
